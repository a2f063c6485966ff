/*
 * Takes a changed input value and writes it into a pair of Compose states, with mode choosing how.
 * Mode 0 replaces one AppColors field of the ShareState held in rangeOptions, using the index in
 * selectedMapRange to pick the field. The other modes keep a cleaned string in rangeOptions and
 * its parsed integer in selectedMapRange, except mode 3, which goes from the integer to the
 * string.
 */
package app.ui7

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.Locale

class InputTextFilter(
    private val rangeOptions: MutableState<Any?>,
    private val selectedMapRange: MutableIntState,
    private val mode: Int
) : Function1<Any?, Unit> {
    constructor(
        selectedMapRange: MutableIntState,
        rangeOptions: MutableState<Any?>,
        mode: Int
    ) : this(rangeOptions, selectedMapRange, mode)

    override fun invoke(
        pair: Any?
    ) {
        when (mode) {
            0 -> {
                val state = rangeOptions.value as ShareState
                val pageIndex = selectedMapRange.intValue
                // Index 0 picks lxLyParams, 1 picks rxRyParams, and any other index falls through
                // to triggerParams.
                val newState = when (pageIndex) {
                    0 -> state.copy(
                        lxLyParams = pair as AppColors
                    )
                    1 -> state.copy(
                        rxRyParams = pair as AppColors
                    )
                    else -> state.copy(
                        triggerParams = pair as AppColors
                    )
                }
                rangeOptions.value = newState
            }

            1 -> {
                // Keeps only hex digits and upper-cases them, so "1g-aF" becomes "1AF", which
                // parses to 431 in base 16; an empty string or one too large for an Int parses to
                // 0.
                rangeOptions.value =
                    (pair as String).filter { it.isDigit() || it.lowercaseChar() in 'a'..'f' }.uppercase(Locale.ROOT)
                selectedMapRange.intValue =
                    (rangeOptions.value as String).toIntOrNull(16) ?: 0
            }

            2 -> {
                rangeOptions.value = (pair as String).filter { it.isDigit() }
                selectedMapRange.intValue = (rangeOptions.value as String).toIntOrNull() ?: 0
            }

            3 -> {
                selectedMapRange.intValue = pair as Int
                val valInt = pair
                // A zero value shows as an empty field rather than "0".
                rangeOptions.value = if (valInt == 0) "" else valInt.toString()
            }

            else -> {
                rangeOptions.value = (pair as String).filter { it.isDigit() }
                selectedMapRange.intValue = (rangeOptions.value as String).toIntOrNull() ?: 0
            }
        }
    }
}
