package app.ui2

import java.io.File
import java.util.Comparator
import java.util.Locale

/** Sort comparator: mode 0 orders entries by name ignoring case, any other mode puts base.apk first. */
class ApkSortComparator(private val mode: Int) : Comparator<Any?> {
    /**
     * Mode 0 expects SortEntry values, other modes File values; any other type throws
     * ClassCastException.
     */
    override fun compare(a: Any?, b: Any?): Int = if (mode == 0) {
        compareValues((a as SortEntry).name.lowercase(Locale.ROOT),
            (b as SortEntry).name.lowercase(Locale.ROOT))
    } else {
        // Non-base files compare equal, so a stable sort keeps their order.
        compareValues(if ((a as File).name == "base.apk") 0 else 1,
            if ((b as File).name == "base.apk") 0 else 1)
    }
}
