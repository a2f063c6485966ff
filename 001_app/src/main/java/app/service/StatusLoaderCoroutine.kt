/*
 * Loads the enabled flag with StatusQueries.loadEnabled and mirrors it into visibleState. When the
 * flag is true, it copies App.deviceInfo's name and number and sets the text to
 * StatusOverride.customName, or to the name when that is empty. invoke builds a fresh copy through
 * create and runs it from state 0. stateIndex and pendingState carry the run across a suspension.
 */
package app.service

import dev.talbera.atvtools.App

/**
 * Loads the enabled flag and, when enabled, the device name, number and display text.
 */
class StatusLoaderCoroutine(
    val enabledState: i0.b0_2<Boolean>,
    val visibleState: i0.b0_2<Boolean>,
    val titleState: i0.b0_2<String>,
    val numberState: i0.b0_2<Int>,
    val textState: i0.b0_2<String>,
    completion: d9.d_2<*>?
) : f9.j(2, completion), (Any?, Any?) -> Any? {
    /**
     * Holds the state that will receive the loaded flag, so state 1 can assign the resumed result
     * without calling loadEnabled again.
     */
    lateinit var pendingState: i0.b0_2<Boolean>
    var stateIndex: Int = 0

    override fun create(value: Any?, completion: d9.d_2<*>): d9.d_2<Unit> {
        return StatusLoaderCoroutine(
            enabledState, visibleState, titleState, numberState, textState, completion
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as d9.d_2<*>) as StatusLoaderCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(input: Any?): Any? {
        val coroutineSuspended = e9.a_2.COROUTINE_SUSPENDED
        var result = input
        when (this.stateIndex) {
            0 -> {
                N9.b_2.z(result)
                pendingState = enabledState
                stateIndex = 1
                result = StatusQueries.loadEnabled(this)
                // If loadEnabled suspends, the run returns here; on resume it re-enters at state 1
                // with the loaded Boolean as input.
                if (result == coroutineSuspended) return coroutineSuspended
                enabledState
            }
            1 -> {
                val enabled = pendingState
                N9.b_2.z(result)
                enabled
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }.value = result as Boolean

        // visibleState follows the flag even when it is false, while the title, number and text
        // keep their previous values.
        visibleState.value = enabledState.value
        if (enabledState.value) {
            App.deviceInfo.run {
                titleState.value = name
                numberState.value = number
                textState.value = StatusOverride.customName.ifEmpty { name }
            }
        }
        return Unit
    }
}
