/*
 * Bundles twenty-nine numbered single-argument functions plus a fallback into one callable class,
 * so an instance can go wherever an (Any?) -> Any? is expected. Each branch casts its argument to
 * the type it needs. The branches cover APK filtering, list-item field extraction, view-model
 * creation, node toggling, media sort keys and cursor-relative offsets over a selection.
 */
package app.ui2

import app.audiostream.CurrentMediaInfo
import app.ui.MainViewModel
import java.io.File

// Several single-argument lambdas sharing one class; `id` selects the body.
class ActionFunction(val id: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                val file = obj as File
                // Case-sensitive, so "app.APK" fails, and a directory named "x.apk" fails isFile.
                file.isFile && file.extension == "apk"
            }
            // Ids 1–4, 5–8 and 9–12 repeat the same four extractors: category, negated isRequired,
            // negated isSelected and description.
            1 -> (obj as ApkFileItem).category
            2 -> !(obj as ApkFileItem).isRequired
            3 -> !(obj as ApkFileItem).isSelected
            4 -> (obj as ApkFileItem).description
            5 -> (obj as ApkFileItem).category
            6 -> !(obj as ApkFileItem).isRequired
            7 -> !(obj as ApkFileItem).isSelected
            8 -> (obj as ApkFileItem).description
            9 -> (obj as ApkFileItem).category
            10 -> !(obj as ApkFileItem).isRequired
            11 -> !(obj as ApkFileItem).isSelected
            12 -> (obj as ApkFileItem).description
            13 -> {
                val config = obj as t.K_2
                // Sets a to 5000, then makes five calls in ascending order of the first argument,
                // ending at that same 5000.
                config.a = 5000
                config.a(0, 1.0f)
                config.a(500, 0.75f)
                config.a(2500, 0.75f)
                config.a(3000, 1.0f)
                config.a(5000, 1.0f)
                Unit
            }
            14 -> MainViewModel()
            15 -> (obj as ListEntry).key
            16 -> (obj as ListGroup).key
            17 -> DeviceViewModel()
            18 -> {
                val node = obj as FileNode
                // copy keeps id and every other field, flipping only isExpanded.
                node.copy(isExpanded = !node.isExpanded)
            }
            19 -> {
                val list = obj as List<Any?>
                // Needs an Int then a Float as the first two elements, and a shorter list throws.
                val page = list[0] as Int
                val pageOffset = list[1] as Float
                G.c_2(page, pageOffset, G.b_2(list, 0))
            }
            20 -> {
                val info = obj as CurrentMediaInfo
                // Negating the rank makes an ascending sort put state 3 first, then state 2, then
                // all others.
                val rank = when (info.playbackState) {
                    2 -> 1
                    3 -> 2
                    else -> 0
                }
                -rank
            }
            // Negated, so larger timestamps sort first.
            21 -> -(obj as CurrentMediaInfo).timestamp
            22 -> obj.toString()
            23 -> {
                (obj as c1.l_2).f(c1.u_2.e, Unit)
                Unit
            }
            24 -> Unit
            25 -> obj as Long
            26 -> Unit
            27 -> {
                val selection = obj as V.y0_2
                val text = selection.g.e
                // Only the low 32 bits of f serve as the cursor end.
                val end = (selection.f and 0xffffffffL).toInt()
                // Index of the character before the cursor, keeping emoji sequences whole
                val precedingIndex = if (end > 0) {
                    val emojiStart = K.Y.u()?.b(text, end - 1) ?: -1
                    // Steps back one code point, so with end 10 and a surrogate pair at 8–9 this
                    // gives 8, and the call below gets (2, 0).
                    if (emojiStart < 0) Character.offsetByCodePoints(text, end, -1) else emojiStart
                } else {
                    -1
                }
                // The value is -1 only when end is 0 or less, which yields null.
                if (precedingIndex != -1) {
                    k1.e_2((selection.f and 0xffffffffL).toInt() - precedingIndex, 0)
                } else {
                    null
                }
            }
            28 -> {
                val selection = obj as V.y0_2
                val text = selection.g.e
                val followingBreak = K.Y.q((selection.f and 0xffffffffL).toInt(), text)
                if (followingBreak != -1) {
                    // Here the distance goes second: cursor 4 and break 9 give (0, 5).
                    k1.e_2(0, followingBreak - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            else -> {
                // Reached by any id outside 0–28.
                val selection = obj as V.y0_2
                val previousWordOffset = selection.e()
                if (previousWordOffset != null) {
                    k1.e_2((selection.f and 0xffffffffL).toInt() - previousWordOffset.toInt(), 0)
                } else {
                    null
                }
            }
        }
    }
}
