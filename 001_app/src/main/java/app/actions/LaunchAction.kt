/*
 * Packs the arguments for one of several UI actions into a single no-argument callback and runs
 * the chosen action when invoked. Most public constructors fix a branch index and map their typed
 * arguments onto eight untyped slots, while one takes the index as an argument; invoke switches on
 * that index and casts the slots back to the types that branch needs. Most branches set some
 * Compose state first and then launch a coroutine task, several on the IO dispatcher. Branch 2
 * instead handles back navigation and shutdown directly.
 */
package app.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.callbacks.ResultCallback
import app.connection.RemoteConnection
import app.data.DataLoader
import app.data.DataRepository
import app.loading.LoadTask
import app.progress.FetchTask
import app.progress.LoadingStatus
import app.screens.DialogState
import app.screens.SubmitTask
import app.screens.WindowController
import app.screens.WindowMode
import app.service.AppHelpers
import app.ui5.AppTask
import app.ui5.RequestFocusTask
import app.ui5.clearInputStates
import app.work.SaveTask
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every slot is stored as Any and its slot name does not describe its content, which depends on
 * idx; pairing an idx with arguments of other types fails with a ClassCastException only when
 * invoke casts them.
 */
class LaunchAction private constructor(
    val idx: Int,
    val view: Any,
    val activity: Any,
    val context: Any,
    val fragment: Any,
    val handler: Any,
    val target: Any,
    val action: Any,
) : () -> Unit {

    /**
     * Branch 0 starts an install; context must hold a List, because invoke reads its value as one.
     */
    constructor(
        view: InstallViewModel,
        activity: CoroutineScope,
        context: MutableState<*>,
        fragment: Context,
        handler: e.j,
        target: WindowController,
        action: MutableState<*>,
    ) : this(0, view, activity, context, fragment, handler, target, action)

    /**
     * Branch 2 handles back; view is the inner NavController, and activity is the outer one that
     * is popped on a full exit.
     */
    constructor(
        view: NavController,
        target: WindowController,
        fragment: Context,
        context: MutableState<*>,
        activity: NavController,
        action: MutableState<*>,
        handler: MutableState<*>,
    ) : this(2, view, activity, context, fragment, handler, target, action)

    constructor(
        target: Y8.g_2,
        context: MutableState<*>,
        action: MutableState<*>,
        activity: MutableState<*>,
        fragment: MutableState<*>,
        view: DataRepository,
        handler: () -> Any?,
    ) : this(4, view, activity, context, fragment, handler, target, action)

    constructor(
        context: MutableState<*>,
        activity: CoroutineScope,
        action: MutableState<*>,
        view: MutableState<*>,
        fragment: i0.g0_2,
        handler: t4.f,
        target: u4.l_2,
    ) : this(1, view, activity, context, fragment, handler, target, action)

    /**
     * This is the only route to branches 3 and 6, and any other idx given here is accepted too;
     * handler and target are not checked until invoke casts them.
     */
    constructor(
        activity: CoroutineScope,
        context: MutableState<*>,
        action: MutableState<*>,
        view: MutableState<*>,
        fragment: MutableState<*>,
        handler: Any,
        target: Any,
        idx: Int,
    ) : this(idx, view, activity, context, fragment, handler, target, action)

    constructor(
        activity: CoroutineScope,
        view: DataLoader,
        context: MutableState<*>,
        fragment: Y8.g_2,
        handler: () -> Any?,
        action: MutableState<*>,
        target: MutableState<*>,
    ) : this(5, view, activity, context, fragment, handler, target, action)

    /**
     * Branch 7 takes a four-argument function as view, plus the values passed to it and those used
     * to build its result callback.
     */
    constructor(
        view: Function4<*, *, *, *, *>,
        activity: String,
        context: List<*>,
        action: String,
        fragment: String,
        handler: m9.c_2,
        target: DialogState,
    ) : this(7, view, activity, context, fragment, handler, target, action)

    override fun invoke() {
        when (idx) {
            0 -> {
                // An empty list launches nothing and only sets the view model's pending flag; a
                // non-empty list launches the install task on the given scope.
                if (((context as MutableState<*>).value as List<*>).isEmpty()) {
                    (view as InstallViewModel).pending.value = true
                } else {
                    val task = InstallStartTask(
                        fragment as Context,
                        handler as e.j,
                        target as WindowController,
                        action as MutableState<*>,
                    )
                    (activity as CoroutineScope).launch(block = task)
                }
            }
            // Both states are set synchronously before the launch, so they already hold true and
            // LoadingStatus before the fetch coroutine runs.
            1 -> {
                (context as MutableState<Boolean>).value = true
                (action as MutableState<Any>).value = LoadingStatus
                val task = FetchTask(
                    view as MutableState<*>,
                    fragment as i0.g0_2,
                    handler as t4.f,
                    target as u4.l_2,
                )
                (activity as CoroutineScope).launch(Dispatchers.IO, block = task)
            }
            2 -> {
                val navController = view as NavController
                val controller = target as WindowController
                val appContext = fragment as Context
                val connection = context as MutableState<RemoteConnection?>
                val parentController = activity as NavController
                val mode = action as MutableState<WindowMode>
                val owner = handler as MutableState<androidx.lifecycle.i0_2?>
                // Go back if there is an earlier screen; otherwise close the floating window or shut down
                if (navController.previousBackStackEntry != null) {
                    navController.c()
                } else if (mode.value == WindowMode.FLOATING) {
                    controller.close()
                } else {
                    // A full exit clears the running flag, stops services and records the exit
                    // time before the connection, owner and session are torn down and the outer
                    // controller pops.
                    AppHelpers.setRunning(false)
                    AppHelpers.stopServices(appContext)
                    App.lastExitTime = System.currentTimeMillis()
                    connection.value?.disconnect()
                    // Each holder is nulled after release, so a later exit finds nothing left to
                    // disconnect or release again.
                    connection.value = null
                    owner.value?.a()
                    owner.value = null
                    App.activeSession?.release()
                    App.activeSession = null
                    // AppTask(2) runs on a new IO scope that no screen scope owns, so cancelling
                    // the caller's scope does not cancel it.
                    CoroutineScope(Dispatchers.IO).launch(block = AppTask(2))
                    parentController.c()
                }
            }
            // Branch 3 clears the four input states before marking state true, then launches the
            // focus request on the given scope.
            3 -> {
                val state = context as MutableState<Boolean>
                clearInputStates(
                    state,
                    action as MutableState<*>,
                    view as MutableState<*>,
                    fragment as MutableState<*>,
                )
                state.value = true
                val task = RequestFocusTask(handler as A0.s_2, target as V0.Q0_2)
                (activity as CoroutineScope).launch(block = task)
            }
            // Branch 4 clears the context flag and sets the action flag before the save starts;
            // SaveTask receives that same action state.
            4 -> {
                (context as MutableState<Boolean>).value = false
                val state = action as MutableState<Boolean>
                state.value = true
                // No caller scope is passed in for this branch, so the save runs on a fresh IO
                // scope.
                val scope = CoroutineScope(Dispatchers.IO)
                val task = SaveTask(
                    view as DataRepository,
                    activity as MutableState<*>,
                    fragment as MutableState<*>,
                    handler as () -> Any?,
                    state,
                    target as Y8.g_2,
                )
                scope.launch(block = task)
            }
            5 -> {
                val task = LoadTask(
                    view as DataLoader,
                    context as MutableState<*>,
                    fragment as Y8.g_2,
                    handler as () -> Any?,
                    action as MutableState<*>,
                    target as MutableState<*>,
                )
                (activity as CoroutineScope).launch(Dispatchers.IO, block = task)
            }
            // Branch 6 sets its flag to true first and hands the same state to SubmitTask along
            // with five other states.
            6 -> {
                val state = context as MutableState<Boolean>
                state.value = true
                val task = SubmitTask(
                    action as MutableState<*>,
                    view as MutableState<*>,
                    fragment as MutableState<*>,
                    handler as MutableState<*>,
                    target as MutableState<*>,
                    state,
                )
                (activity as CoroutineScope).launch(Dispatchers.IO, block = task)
            }
            else -> {
                // Any idx outside 0 to 6 lands here and is treated as branch 7; the callback wraps
                // fragment, handler and target with the code 13, and view is called with the two
                // strings, the list and that callback.
                val callback = ResultCallback(fragment as String, handler as m9.c_2, target as DialogState, 13)
                (view as (String, List<*>, String, Any) -> Any?)(
                    activity as String,
                    context as List<*>,
                    action as String,
                    callback,
                )
            }
        }
    }
}
