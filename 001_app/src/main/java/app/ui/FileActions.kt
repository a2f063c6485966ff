/*
 * Bundles five unrelated UI callbacks into one Function0 object: each constructor fixes a task
 * kind and stores its arguments in the shared untyped fields, and invoke casts them back according
 * to that kind. What each field holds depends entirely on which constructor ran, so the casts in
 * every branch must match the constructor that sets that kind. Kinds 0 and 2 react to back
 * presses, kind 1 settles a dragged sheet on release, kind 3 starts a background connect job, and
 * kind 4 hands a key action and a result launcher to a remote client.
 */
package app.ui

import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.spring
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState
import app.ui.files.FileBrowserViewModel
import app.ui.files.RemoteKeyAction
import app.ui5.AnimateToEndSuspend
import app.ui5.ExpandableSheetState
import app.ui7.ConnectRetryJob
import app.ui7.ResultLauncher
import adb.RemoteClient
import dev.talbera.atvtools.screens.main.files.FilesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Back, drag and launch handlers; [taskKind] selects the one that [invoke] runs.
 * The back handler for the file browser (kind 2) returns whether it consumed the press.
 */
class FileActions : Function0<Any> {
    /**
     * Only the constructors set this, to 0 through 4; kind 4 is served by the else branch of
     * invoke.
     */
    private val taskKind: Int
    /**
     * These five fields have no fixed meaning; each constructor below lists what it puts in them.
     */
    private val state: Any?
    private val second: Any?
    private val third: Any?
    private val callback: Any?
    private val flag: Boolean

    /**
     * Kind 2: second must be a FilesActivity, because invoke casts it to one when it finishes at
     * the root.
     */
    constructor(context: Context, selectedItems: MutableState<out Set<*>>, showDeleteConfirm: MutableState<Boolean>, viewModel: FileBrowserViewModel, isExternalAction: Boolean) {
        this.taskKind = 2
        this.state = viewModel
        this.callback = showDeleteConfirm
        this.flag = isExternalAction
        this.second = context
        this.third = selectedItems
    }

    /**
     * Kind 3: state holds the scope, third the progress flag, second the context, and flag the
     * snackbar choice.
     */
    constructor(scope: CoroutineScope, inProgress: MutableState<Boolean>, onDismiss: () -> Unit, showSnackbar: Boolean, context: Context) {
        this.taskKind = 3
        this.state = scope
        this.callback = onDismiss
        this.flag = showSnackbar
        this.second = context
        this.third = inProgress
    }

    /**
     * Kind 1: second holds the drag start time and third the drag offset, both read on release.
     */
    constructor(expandOnRelease: Boolean, sheetState: ExpandableSheetState, onDismiss: () -> Unit, dragStartTime: LongState, dragOffset: FloatState) {
        this.taskKind = 1
        this.state = sheetState
        this.callback = onDismiss
        this.flag = expandOnRelease
        this.second = dragStartTime
        this.third = dragOffset
    }

    /**
     * Kind 0: state holds the nullable keyboard, second the focus manager, and third the current
     * browser action.
     */
    constructor(isEditing: Boolean, keyboard: V0.Q0_2?, focusManager: A0.j, onBack: () -> Unit, currentAction: MutableState<BrowserAction>) {
        this.taskKind = 0
        this.state = keyboard
        this.callback = onBack
        this.flag = isEditing
        this.second = focusManager
        this.third = currentAction
    }

    /**
     * Kind 4 swaps the usual slots: second holds the scope and third the context.
     */
    constructor(client: RemoteClient, callback: () -> Unit, scope: CoroutineScope, flag: Boolean, context: Context) {
        this.taskKind = 4
        this.state = client
        this.callback = callback
        this.flag = flag
        this.second = scope
        this.third = context
    }

    override fun invoke(): Any {
        when (this.taskKind) {
            0 -> {
                // While editing, the press goes to keyboard and focus only, and the browser action
                // is left unchanged.
                if (this.flag) {
                    val keyboard = this.state as V0.Q0_2?
                    if (keyboard != null) {
                        (keyboard as V0.v0_2).a()
                    }
                    A0.j.a(this.second as A0.j)
                } else {
                    val action = this.third as MutableState<BrowserAction>
                    // The first press returns to MAIN_FORM, and only a press already on MAIN_FORM
                    // calls onBack.
                    if (action.value != BrowserAction.MAIN_FORM) {
                        action.value = BrowserAction.MAIN_FORM
                    } else {
                        (this.callback as () -> Unit)()
                    }
                }
                return Unit
            }

            1 -> {
                val currentTimeMillis = System.currentTimeMillis() - (this.second as LongState).longValue
                val dragOffset = this.third as FloatState
                // Gives pixels per second; for example, -300 px over 150 ms gives -2000. If no
                // time has passed, the speed is 0, which avoids dividing by zero.
                val velocityPxPerSecond = if (currentTimeMillis > 0L) dragOffset.floatValue / currentTimeMillis * 1000 else 0.0f
                // Only upward (negative) speeds beyond 1500 px/s count as a fling.
                val isFling = velocityPxPerSecond < -1500.0f
                val sheetState = this.state as ExpandableSheetState
                if (this.flag) {
                    // The sheet expands when flung or when its offset is past 0.6, and collapses
                    // otherwise.
                    if (isFling || sheetState.sheetOffsetPx > 0.6f) {
                        val spec = spring<Float>(stiffness = 400.0f)
                        // The toggle happens before the spring animation is launched on the
                        // sheet's own scope.
                        sheetState.onToggle(2)
                        sheetState.coroutineScope.launch(block = AnimateToEndSuspend(sheetState, spec))
                    } else {
                        sheetState.collapseSheet()
                    }
                } else {
                    // Without expand-on-release, an upward drag of more than 10 px, or a fling,
                    // dismisses the sheet.
                    if (dragOffset.floatValue < -10.0f || isFling) {
                        (this.callback as () -> Unit)()
                    } else {
                        sheetState.collapseSheet()
                    }
                }
                return Unit
            }

            2 -> {
                val viewModel = this.state as FileBrowserViewModel
                val currentPath = viewModel.currentPath.value
                val selectionSize = (this.third as MutableState<out Set<*>>).value.size
                val showDeleteConfirm = this.callback as MutableState<Boolean>
                var handled = false
                // Priority order: close the delete dialog, then clear the selection, then go up a
                // level, then finish the activity.
                if (showDeleteConfirm.value) {
                    showDeleteConfirm.value = false
                    handled = true
                } else if (selectionSize > 0) {
                    viewModel.clearSelection()
                    handled = true
                } else if (currentPath != "/") {
                    // For example, "/sdcard/Movies" becomes "/sdcard", and "/sdcard" becomes "",
                    // which the next line turns into "/".
                    val parent = currentPath.substringBeforeLast("/", currentPath)
                    viewModel.currentPath.value = parent.ifEmpty { "/" }
                    viewModel.loadPath(viewModel.currentPath.value, false)
                    handled = true
                } else if (this.flag) {
                    val activity: Activity = this.second as FilesActivity
                    activity.setResult(2)
                    activity.finish()
                    handled = true
                }
                // Stays false at the root when flag is false, which leaves the press unconsumed.
                return handled
            }

            3 -> {
                val inProgress = this.third as MutableState<Boolean>
                // Set before the launch so progress shows at once; the job gets the same state to
                // update.
                inProgress.value = true
                val scope = this.state as CoroutineScope
                // The job runs on the IO dispatcher and gets the scope too, so it can launch
                // further work.
                scope.launch(Dispatchers.IO, block = ConnectRetryJob(this.callback as () -> Unit, scope, this.flag, this.second as Context, inProgress))
                return Unit
            }

            else -> {
                val keyAction = RemoteKeyAction(this.callback as () -> Unit, 7)
                val context = this.third as Context
                val launcher = ResultLauncher(this.second as CoroutineScope, this.flag, context)
                (this.state as RemoteClient).on(keyAction, launcher)
                return Unit
            }
        }
    }
}
