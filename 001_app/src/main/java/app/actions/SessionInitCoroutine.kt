/*
 * Runs one of four suspend bodies selected by kind, each casting captured, target, receiver and
 * argument to the types it needs. Kind 0 and every kind above 2 wrap a press: a start task on IO,
 * the awaited h() call, then end work in finally. Kind 1 turns a datastore failure into a logged
 * fallback session. Kind 2 passes a value built from target and the drag scope to captured.
 */
package app.actions

import android.util.Log
import app.remote.RemotePressEndTask
import app.remote.RemotePressStartTask
import app.remote.RemotePressState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Suspend lambdas for press handling and the session datastore fallback. */
class SessionInitCoroutine(
    private val captured: Any?,
    private val target: Any?,
    private val kind: Int,
) {
    /**
     * Builds the kind 1 body with the datastore as target; captured stays null because that branch
     * does not read it.
     */
    constructor(dataStore: w7.e0_2) : this(null, dataStore, 1)

    suspend operator fun invoke(receiver: Any?, argument: Any?) {
        when (kind) {
            0 -> {
                val scope = captured as CoroutineScope
                val onRelease = target as () -> Unit
                scope.launch(Dispatchers.IO, block = PressStartTask(2, null))
                // The finally block launches the end task and the onRelease callback even when h()
                // throws or is cancelled; onRelease is dispatched on Main.
                try {
                    (receiver as app.ui.scroll.O0_2).h()
                } finally {
                    scope.launch(Dispatchers.IO, block = PressEndTask(2, null))
                    scope.launch(Dispatchers.Main, block = PressCallbackTask(onRelease, null))
                }
            }
            1 -> {
                val collector = receiver as FlowCollector<Any?>
                val error = argument as Throwable
                // The fallback comes from target.b.a(null), and its a field is written to the log
                // before the data is emitted.
                val fallbackSession: app.process.K_2 = (target as w7.e0_2).b.a(null)
                val fallbackData = app.process.G_2(fallbackSession, null, null)
                Log.d(
                    "FirebaseSessions",
                    "Init session datastore failed with exception message: " + error.message +
                        ". Emit fallback session " + fallbackSession.a
                )
                // Emitting the fallback gives the collector a value in place of the error.
                collector.emit(fallbackData)
            }
            2 -> {
                val dragScope = receiver as x.r_2
                (captured as x.g0_2).invoke(u1.a_2(13, target as x.k_2, dragScope))
            }
            else -> {
                val scope = captured as CoroutineScope
                val pressed = target as i0.b0_2
                scope.launch(Dispatchers.IO, block = RemotePressStartTask(2, null))
                try {
                    (receiver as app.ui.scroll.O0_2).h()
                } finally {
                    scope.launch(Dispatchers.IO, block = RemotePressEndTask(2, null))
                    RemotePressState
                    // pressed is reset directly here, after the end task is launched, instead of
                    // through a Main-thread task as in kind 0.
                    pressed.value = false
                }
            }
        }
    }
}
