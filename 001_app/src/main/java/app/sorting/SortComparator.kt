/*
 * Provides a single Comparator whose kind picks how two untyped values are ordered: views,
 * composable weights, prefetch entries, Long values, channels, packages, file rows and indexed
 * entries. compare casts both arguments to the type its kind expects, so a value of another type
 * throws ClassCastException, and kinds outside 0 to 22 fall through to ordering IndexedEntry
 * values by index. A negative result puts a first. The package size and time kinds and the
 * reversed file-row kinds swap the arguments to sort in descending order. Kinds 5 and 7 share the
 * same logic, as do kinds 6, 8 and 9.
 */
package app.sorting

import android.view.View
import app.bridge.FileInfo
import app.bridge.PackageModel
import app.channels.Channel2
import app.compose.ComposableWeight
import app.entries.IndexedEntry
import app.prefetch.ComposableRenderTree
import java.util.Comparator
import java.util.Locale
import ui.focus.ViewDepth

class SortComparator(val kind: Int) :
    Comparator<Any?> {

    /**
     * Compares two values depending on the sorting kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int {
        when (kind) {
            KIND_PLAIN_COMPARABLE -> {
                // Both values must be non-null Comparables of compatible types; the order is a's
                // natural order.
                return (a as Comparable<Any?>).compareTo(b as Comparable<*>)
            }

            // higher elevation first
            KIND_VIEW_ELEVATION -> {
                val leftZ = ViewDepth.getZ(a as View)
                val rightZ = ViewDepth.getZ(b as View)
                // With Z values 8 and 2 the result is -1, so the higher view sorts first; equal
                // values give 0.
                return if (leftZ > rightZ) {
                    -1
                } else if (leftZ < rightZ) {
                    1
                } else {
                    0
                }
            }

            KIND_INDEX_COMPOSABLE -> {
                // compareValues accepts nulls and places a null weight before any non-null one.
                return compareValues((a as ComposableWeight).weight, (b as ComposableWeight).weight)
            }

            KIND_PAGED_PREFETCH_KEY -> {
                // entries with a view first, then immediate ones, then by priority and distance
                val left = a as ComposableRenderTree
                val right = b as ComposableRenderTree
                val leftMissing =
                    left.recyclerView ==
                        null
                val rightMissing =
                    right.recyclerView ==
                        null
                if (leftMissing != rightMissing) {
                    // Exactly one side lacks a recycler view here; that side gets 1 and sorts
                    // after the other.
                    return if (left.recyclerView == null) {
                        1
                    } else {
                        -1
                    }
                }
                if (left.immediate != right.immediate) {
                    // An immediate entry sorts before one that is not immediate.
                    return if (left.immediate) -1 else 1
                }
                // Subtracting in reverse puts higher priority first: priorities 5 on the left and
                // 2 on the right give 2 - 5 = -3, so the left entry leads.
                val byWeight = right.priority - left.priority
                if (byWeight != 0) return byWeight
                // The nearer entry sorts first: distances 1 and 4 give -3.
                val byDistance = left.distance - right.distance
                if (byDistance != 0) return byDistance
                return 0
            }

            KIND_LONG_INDEX -> {
                // Both arguments must be non-null Long values, and they are compared in ascending
                // numeric order.
                return java.lang.Long.compare(a as Long, b as Long)
            }

            KIND_CHANNEL_ID -> {
                return compareValues((a as Channel2).id, (b as Channel2).id)
            }

            KIND_CHANNEL_PROGRAM_COUNT -> {
                return compareValues((a as Channel2).programs, (b as Channel2).programs)
            }

            KIND_CHANNEL_ID_2 -> {
                return compareValues((a as Channel2).id, (b as Channel2).id)
            }

            KIND_CHANNEL_PROGRAM_COUNT_2 -> {
                return compareValues((a as Channel2).programs, (b as Channel2).programs)
            }

            KIND_CHANNEL_PROGRAM_COUNT_3 -> {
                return compareValues((a as Channel2).programs, (b as Channel2).programs)
            }

            // package columns
            KIND_PACKAGE_LABEL_INDEX -> {
                // Lowercasing with Locale.ROOT makes the order ignore case without depending on
                // the device locale, so "apps" sorts before "Browser".
                return compareValues(
                    (a as app.bridge.PackageModel).label.lowercase(Locale.ROOT),
                    (b as app.bridge.PackageModel).label.lowercase(Locale.ROOT),
                )
            }

            KIND_PACKAGE_SIZE_MODEL -> {
                // The arguments are swapped so the largest combined app and data size comes first:
                // totals of 300 and 100 put the 300 package ahead.
                return compareValues(
                    (b as app.bridge.PackageModel).appSize + b.dataSize,
                    (a as app.bridge.PackageModel).appSize + a.dataSize,
                )
            }

            KIND_PACKAGE_FIRST_INSTALL_TIME -> {
                // Swapped arguments put the most recently installed package first.
                return compareValues((b as app.bridge.PackageModel).firstInstallTime, (a as app.bridge.PackageModel).firstInstallTime)
            }

            KIND_PACKAGE_LAST_UPDATE_TIME -> {
                // Swapped arguments put the most recently updated package first.
                return compareValues((b as app.bridge.PackageModel).lastUpdateTime, (a as app.bridge.PackageModel).lastUpdateTime)
            }

            KIND_VIEW_TOP_POSITION -> {
                // Subtracting top positions gives ascending order, so the view nearest the top of
                // its parent sorts first.
                return (a as View).top - (b as View).top
            }

            // file rows
            KIND_FILEINFO_FILENAME -> {
                return compareValues(
                    (a as FileInfo).fileName.lowercase(Locale.ROOT),
                    (b as FileInfo).fileName.lowercase(
                        Locale.ROOT
                    )
                )
            }

            KIND_FILEINFO_LENGTH -> {
                // Shorter files sort first.
                return compareValues((a as FileInfo).length, (b as FileInfo).length)
            }

            KIND_FILEINFO_UPDATE_TIME -> {
                return compareValues((a as FileInfo).updateTime, (b as FileInfo).updateTime)
            }

            KIND_FILEINFO_EXTENSION -> {
                // Only the text after the last dot counts, lowercased, so "a.tar.GZ" compares as
                // "gz"; a name with no dot compares as having no extension.
                return compareValues(
                    (a as FileInfo).fileName.substringAfterLast('.', "").lowercase(Locale.ROOT),
                    (b as FileInfo).fileName.substringAfterLast('.', "").lowercase(Locale.ROOT),
                )
            }

            // file rows in reverse order
            KIND_FILEINFO_FILENAME_REVERSED -> {
                // The arguments are swapped compared with kind 15, which gives Z-to-A order under
                // the same case folding.
                return compareValues(
                    (b as FileInfo).fileName.lowercase(Locale.ROOT),
                    (a as FileInfo).fileName.lowercase(
                        Locale.ROOT
                    )
                )
            }

            KIND_FILEINFO_LENGTH_REVERSED -> {
                // The largest file sorts first.
                return compareValues((b as FileInfo).length, (a as FileInfo).length)
            }

            KIND_FILEINFO_UPDATE_TIME_REVERSED -> {
                // The most recently updated file sorts first.
                return compareValues((b as FileInfo).updateTime, (a as FileInfo).updateTime)
            }

            KIND_FILEINFO_EXTENSION_REVERSED -> {
                // Descending by lowercased extension, the reverse of kind 18.
                return compareValues(
                    (b as FileInfo).fileName.substringAfterLast('.', "").lowercase(Locale.ROOT),
                    (a as FileInfo).fileName.substringAfterLast('.', "").lowercase(Locale.ROOT),
                )
            }

            else -> {
                val x = a as IndexedEntry
                val y = b as IndexedEntry
                // Ascending by index: indexes 3 and 7 give -4.
                return x.index - y.index
            }
        }
    }

    companion object {
        /**
         * Callers pass these raw numbers, as LONG_COMPARATOR does with 4, so renumbering a
         * constant changes the ordering that existing callers get.
         */
        private const val KIND_PLAIN_COMPARABLE = 0
        private const val KIND_VIEW_ELEVATION = 1
        private const val KIND_INDEX_COMPOSABLE = 2
        private const val KIND_PAGED_PREFETCH_KEY = 3
        private const val KIND_LONG_INDEX = 4
        private const val KIND_CHANNEL_ID = 5
        private const val KIND_CHANNEL_PROGRAM_COUNT = 6
        private const val KIND_CHANNEL_ID_2 = 7
        private const val KIND_CHANNEL_PROGRAM_COUNT_2 = 8
        private const val KIND_CHANNEL_PROGRAM_COUNT_3 = 9
        private const val KIND_PACKAGE_LABEL_INDEX = 10
        private const val KIND_PACKAGE_SIZE_MODEL = 11
        private const val KIND_PACKAGE_FIRST_INSTALL_TIME = 12
        private const val KIND_PACKAGE_LAST_UPDATE_TIME = 13
        private const val KIND_VIEW_TOP_POSITION = 14
        private const val KIND_FILEINFO_FILENAME = 15
        private const val KIND_FILEINFO_LENGTH = 16
        private const val KIND_FILEINFO_UPDATE_TIME = 17
        private const val KIND_FILEINFO_EXTENSION = 18
        private const val KIND_FILEINFO_FILENAME_REVERSED = 19
        private const val KIND_FILEINFO_LENGTH_REVERSED = 20
        private const val KIND_FILEINFO_UPDATE_TIME_REVERSED = 21
        private const val KIND_FILEINFO_EXTENSION_REVERSED = 22

        /**
         * A shared instance that orders non-null Long values in ascending order.
         */
        val LONG_COMPARATOR = SortComparator(4)
    }
}
