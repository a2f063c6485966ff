/*
 * Maps an integer case index to a no-argument function over one captured state holder, so one
 * class can serve as many different callbacks. Invoking it runs the chosen branch: most branches
 * write a fixed value into the state and return Unit, while a few read the state's current value,
 * cast it and return a derived result.
 */
package app.ui

import app.actions.setChecked
import app.player.ScreenRecordSettings

/** Runs the body picked by [caseIndex] on the captured state: most bodies set its value, the others derive a value from it. */
class ValueSetter(val caseIndex: Int, val state: i0.b0_2<Any?>) : () -> Any? {
    /**
     * Needed for the casts to generic function types in cases 17, 19 and 20, which the runtime
     * checks only against the raw function interface.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        0 -> { state.value = k1.v_2(7, 0L, null); Unit }
        1 -> { setBooleanState(state, false); Unit }
        2 -> { state.value = false; Unit }
        3 -> { setBooleanState(state, false); Unit }
        4 -> { state.value = Screen.MAIN_FORM; Unit }
        5 -> { state.value = Screen.MAIN_FORM; Unit }
        6 -> { state.value = Screen.MAIN_FORM; Unit }
        7 -> { state.value = false; Unit }
        8 -> { setChecked(state, false); Unit }
        9 -> { state.value = true; Unit }
        10 -> { state.value = true; Unit }
        11 -> { state.value = false; Unit }
        12 -> { state.value = false; Unit }
        13 -> { state.value = false; Unit }
        14 -> { setChecked(state, false); Unit }
        15 -> { state.value = false; Unit }
        16 -> { state.value = ScreenRecordSettings(447); Unit }
        17 -> D.k_2(state.value as (Any?) -> Unit)
        // Keeps only back stack entries whose destination uses the "composable" navigator
        18 -> (state.value as List<*>).filter { (it as C3.j).e.b == "composable" }
        19 -> E.h_2(state.value as (Any?) -> Unit)
        // Calls the stored function and casts its result to F.w_2, which throws ClassCastException
        // if the result has another type.
        20 -> (state.value as () -> Any?).invoke() as F.w_2
        21 -> { state.value = false; Unit }
        22 -> { state.value = true; Unit }
        23 -> { state.value = true; Unit }
        24 -> { state.value = true; Unit }
        25 -> { state.value = true; Unit }
        26 -> { state.value = true; Unit }
        27 -> { state.value = false; Unit }
        28 -> { state.value = false; Unit }
        else -> { state.value = false; Unit }
    }
}
