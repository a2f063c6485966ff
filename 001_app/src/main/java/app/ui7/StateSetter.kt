/*
 * Writes one input value into a shared state in the way caseIndex selects: direct assignment with
 * a cast, a copy of the held LayoutData with one field replaced, or a validated string. A failed
 * cast throws, so each index must be paired with a state of the matching type.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.math.roundToInt

class StateSetter(private val caseIndex: Int, private val state: MutableState<Any?>) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (caseIndex) {
            // Stores the measured size of the layout, not the coordinates object.
            0 -> state.value = (input as LayoutCoordinates).size
            1 -> state.value = input as String
            2 -> state.value = input as Boolean
            // Stored with no cast, so any value, null included, is accepted.
            3 -> state.value = input
            4 -> state.value = input as String
            5 -> state.value = input as String
            6 -> state.value = input as String
            // Cases 7 to 15 need state to hold LayoutData and swap in a copy with one field
            // changed; case 12 doubles, rounds and halves, so 1.3 becomes 2.6, then 3, then 1.5.
            7 -> state.value = (state.value as LayoutData)
                .copy(
                    langPickerOpen = input as Boolean,
                )
            8 -> state.value = (state.value as LayoutData)
                .copy(
                    androidPickerOpen = input as Boolean,
                )
            9 -> state.value = (state.value as LayoutData)
                .copy(
                    profileOpen = input as Boolean,
                )
            10 -> state.value = (state.value as LayoutData)
                .copy(
                    packagePickerOpen = input as Boolean,
                )
            11 -> state.value = (state.value as LayoutData)
                .copy(
                    cameraHelpOpen = input as Boolean,
                )
            // Rounded to steps of 0.5
            12 -> state.value = (state.value as LayoutData)
                .copy(
                    micAmp = ((input as Float) * 2).roundToInt() / 2f,
                )
            13 -> state.value = (state.value as LayoutData)
                .copy(
                    steadiness = input as Float,
                )
            14 -> state.value = (state.value as LayoutData)
                .copy(
                    horizon = input as Float,
                )
            15 -> state.value = (state.value as LayoutData)
                .copy(
                    calibration = input as Float,
                )
            // Ignores input and always writes false.
            16 -> state.value = false
            17 -> setChecked(state as MutableState<Boolean>, input as Boolean)
            18 -> state.value = input as String
            19 -> setChecked(state as MutableState<Boolean>, input as Boolean)
            20 -> state.value = input as String
            21 -> state.value = input as Boolean
            22 -> state.value = input as Boolean
            // Accepts at most six hex digits
            23 -> {
                val raw = input as String
                // Too-long input is dropped before scanning, leaving the old value in place.
                if (raw.length > 6) return
                // Each character must be a digit or A to F in either case; the first other
                // character returns without writing, so 12G is rejected while ab12f is stored as
                // AB12F.
                for (ch in raw) {
                    if (ch.isDigit()) continue
                    val upper = ch.uppercaseChar()
                    if (upper in 'A'..'F') continue
                    return
                }
                state.value = raw.uppercase()
            }
            else -> state.value = input as String
        }
    }
}
