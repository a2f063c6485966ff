/*
 * Wraps a coroutine launch as a no-argument function that returns the Job. The coroutine body
 * depends on kind: 0 launches OverlayPermissionCheck, and any other value launches
 * MaximizeServiceCoroutine. Both get the same context, state holder and view model.
 */
package app.ui7

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LaunchAction private constructor(
    kind: Int,
    scope: CoroutineScope,
    context: Context,
    sink: MirrorViewModel,
    stateHolder: MutableState<*>,
) : () -> Job {
    val kind: Int
    val scope: CoroutineScope
    val context: Context
    val sink: MirrorViewModel
    val stateHolder: MutableState<*>

    init {
        this.kind = kind
        this.scope = scope
        this.context = context
        this.sink = sink
        this.stateHolder = stateHolder
    }

    constructor(
        scope: CoroutineScope,
        context: Context,
        sink: MirrorViewModel,
        stateHolder: MutableState<*>,
    ) : this(0, scope, context, sink, stateHolder)

    /**
     * Takes the same parameters as the other secondary constructor with sink and context swapped;
     * that argument order alone selects kind 1.
     */
    constructor(
        scope: CoroutineScope,
        sink: MirrorViewModel,
        context: Context,
        stateHolder: MutableState<*>,
    ) : this(1, scope, context, sink, stateHolder)

    /**
     * Each call starts a new coroutine in scope.
     */
    override fun invoke(): Job =
        when (kind) {
            0 -> scope.launch(
                block = OverlayPermissionCheck(context, null, stateHolder, sink),
            )
            else -> scope.launch(
                block = MaximizeServiceCoroutine(context, null, stateHolder, sink),
            )
        }
}
