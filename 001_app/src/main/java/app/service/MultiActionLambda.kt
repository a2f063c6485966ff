/*
 * Bundles many unrelated callbacks into one class and picks one by actionId. Each branch casts
 * primary and secondary to the types it expects, so a mismatched pair throws ClassCastException
 * when invoked. Most branches return Unit. Branch 2 returns an InputStream, 9 returns a
 * collection, and 15 and 17 return whatever their final call yields. Any id outside 0 to 24 falls
 * through to the settings branch at the end.
 */
package app.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import adb.ConnectRetryLoop
import adb.ConnectionState
import adb.RemoteClient
import adb.RemoteInput2
import app.ui6.AppsViewModel
import app.billing.BillingRepository
import app.ui7.KeyEventTask
import app.ui7.MirrorViewModel
import app.ui7.SendStringSafeJob
import app.ui7.TouchscreenSettings
import app.model.FileAction
import app.ui5.CheckAndNotify
import app.ui.files.FileBrowserViewModel
import app.ui.files.MainViewModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.screens.main.files.FilesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class MultiActionLambda(
    val actionId: Int,
    val primary: Any?,
    val secondary: Any?,
) : () -> Any? {
    /**
     * Stores the state holder as primary; the fields are the same as the main constructor's.
     */
    constructor(actionId: Int, state: i0.b0_2<*>, value: Any?) : this(actionId, state as Any?, value)

    override fun invoke(): Any? {
        return when (actionId) {
            // The flag is set before the repository is fetched. Reading Lazy.value creates the
            // repository on first access.
            0 -> {
                (primary as i0.b0_2<Any?>).value = true
                ((secondary as Lazy<*>).value as BillingRepository).refresh()
                Unit
            }

            // The state is marked CONNECTED before the callback runs, so the callback already sees
            // it.
            1 -> {
                val client = primary as RemoteClient
                client.connectionState.value = ConnectionState.CONNECTED
                (secondary as () -> Any?).invoke()
                Unit
            }

            // A null stream becomes an IllegalStateException naming the URI. The stream is
            // returned open, so closing it is the caller's job.
            2 -> {
                val context = primary as Context
                val fileUri = secondary as Uri
                context.contentResolver.openInputStream(fileUri)
                    ?: error("Cannot open InputStream for $fileUri")
            }

            // Order matters: R6.b_2.o runs with an empty array, then stopProcess, then the c0.m_2
            // callback.
            3 -> {
                R6.b_2.o(arrayOf<Any>())
                (primary as RemoteInput2).stopProcess()
                (secondary as c0.m_2).invoke()
                Unit
            }

            // The HID flag is set before the retry loop is launched, so the loop starts with it
            // on. onConnected runs right after launch without waiting for the loop, and is skipped
            // when null.
            4 -> {
                val remoteInput = primary as RemoteInput2
                remoteInput.useHidKeyboard = true
                val client = remoteInput.connection
                client.scope.launch(block = ConnectRetryLoop(client, true))
                val onConnected = secondary as (() -> Any?)?
                onConnected?.invoke()
                Unit
            }

            // Falls back to C3.A_2.b with "main" only when no confirm callback is given.
            5 -> {
                val onConfirm = primary as (() -> Any?)?
                if (onConfirm != null) {
                    onConfirm.invoke()
                } else {
                    C3.A_2.b(secondary as C3.A_2, "main")
                }
                Unit
            }

            // trySend never suspends; when the channel is full or closed the value is dropped and
            // the failed result is ignored.
            6 -> {
                val channel = primary as Channel<Any?>
                channel.trySend(secondary)
                Unit
            }

            // Stops the session first, then launches CheckAndNotify(2) in the given scope.
            7 -> {
                (primary as MirrorViewModel).stopSession()
                (secondary as CoroutineScope).launch(block = CheckAndNotify(2))
                Unit
            }

            // Clears the state to null and passes 0 to k on secondary.
            8 -> {
                (primary as i0.b0_2<Any?>).value = null
                (secondary as i0.f0_2).k(0.0f)
                Unit
            }

            // Looks for the first group, in index order, whose key holds the target, or for a slot
            // of that group that holds it. A match also counts when the value is an i0.D0_2 whose
            // field a is the target. A key match records a null slot. The found location is
            // resolved through b0.c_2.r and combined with composer.H().
            9 -> {
                val target = secondary
                val composer = (primary as u0.b_2).b
                // Returned unchanged when composer.C is false or the target is not found.
                var result: Collection<*> = Z8.w_2.b
                if (composer.C) {
                    val slotTable = composer.c
                    val reader = slotTable.e()
                    var location: u0.g_2? = null
                    // Find the group or slot that holds the target value
                    try {
                        var group = 0
                        search@ while (group < slotTable.e) {
                            if (reader.l(group)) {
                                val key = reader.n(group)
                                if (key === target || (key as? i0.D0_2)?.a === target) {
                                    location = u0.g_2(group, null)
                                    break@search
                                }
                            }
                            // Slot count is the next group's slot start minus this one's, read
                            // from field 4 of its five-int record, or reader.e for the last group.
                            // Example: start 10 and next group's groups[24] equal to 14 give slots
                            // 0 to 3 of group 3.
                            val groups = reader.b
                            val slotStart = i0.J0_2.c(groups, group)
                            val nextGroup = group + 1
                            val slotCount =
                                (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - slotStart
                            for (slot in 0 until slotCount) {
                                val value = reader.h(group, slot)
                                if (value === target || (value as? i0.D0_2)?.a === target) {
                                    location = u0.g_2(group, slot)
                                    break@search
                                }
                            }
                            group = nextGroup
                        }
                    } finally {
                        // The reader is closed even after a break or an exception thrown by the
                        // search.
                        reader.c()
                    }
                    if (location != null) {
                        val group = location.a
                        val slot = location.b
                        // composer.C is checked again before the second reader is opened; if it is
                        // false the default collection is what gets combined.
                        if (composer.C) {
                            val locationReader = slotTable.e()
                            try {
                                result = b0.c_2.r(locationReader, group, slot)
                            } finally {
                                locationReader.c()
                            }
                        }
                        result = Z8.o_2.r0(composer.H(), result)
                    }
                }
                result
            }

            // The wall-clock time is stored before the callback runs, so the callback sees the new
            // timestamp.
            10 -> {
                val now = System.currentTimeMillis()
                (secondary as i0.h0_2).k(now)
                (primary as () -> Any?).invoke()
                Unit
            }

            // Stores the pending app name in refreshState.
            11 -> {
                val viewModel = primary as AppsViewModel
                val pendingApp = secondary as String
                viewModel.refreshState.value = pendingApp
                Unit
            }

            // Calls A0.s_2.b on primary before invoking the callback.
            12 -> {
                A0.s_2.b(primary as A0.s_2)
                (secondary as () -> Any?).invoke()
                Unit
            }

            // Recomputes node.S by calling N.a with layoutScope.b.e(), the layout direction and
            // the scope itself.
            13 -> {
                val node = primary as v.w_2
                val shapeSource = node.N
                val layoutScope = secondary as U0.L_2
                node.S = shapeSource.a(layoutScope.b.e(), layoutScope.layoutDirection, layoutScope)
                Unit
            }

            // Reads S0.c0_2.a through U0.f.i from the node and writes it into primary's field b.
            14 -> {
                val local = S0.c0_2.a
                val value = U0.f.i(secondary as v.T_2, local)
                (primary as kotlin.jvm.internal.A_2).b = value
                Unit
            }

            // The returned value is o9.a_2.K of a third of the node's O.j() value: 300 gives 100.
            15 -> {
                val node = secondary as v.q0_2
                U0.f.x(node).T
                node.N.j()
                val height = node.O.j()
                o9.a_2.K(0.33333334f * height)
            }

            16 -> {
                (primary as i0.b0_2<Any?>).value = secondary as String
                Unit
            }

            // Returns whatever v9.j.a yields for the string.
            17 -> (primary as v9.j).a(secondary as String)

            // The load is stopped and any load job is cancelled first. In pick mode the picked
            // files are cleared, and a FilesActivity context finishes with result code 0. After
            // that, search is closed and navigateUp still runs.
            18 -> {
                val viewModel = primary as FileBrowserViewModel
                viewModel.isLoading.value = false
                val loadJob = viewModel.loadJob.value as Job?
                loadJob?.cancel()
                val pickMode = viewModel.isPickMode
                if (pickMode.value as Boolean) {
                    pickMode.value = false
                    viewModel.pickedFiles.clear()
                    val context = secondary as Context
                    if (context is FilesActivity) {
                        val activity: Activity = context
                        activity.setResult(0)
                        activity.finish()
                    }
                }
                val searchActive = viewModel.isSearchActive
                if (searchActive.value as Boolean) {
                    searchActive.value = false
                }
                viewModel.navigateUp()
                Unit
            }

            // A non-empty selection asks to confirm a DELETE; an empty one shows the
            // empty-selection flag instead. The two outcomes never happen together.
            19 -> {
                val isEmpty = ((primary as i0.b0_2<*>).value as List<*>).isEmpty()
                val viewModel = secondary as MainViewModel
                if (!isEmpty) {
                    viewModel.pendingAction.value = FileAction.DELETE
                    viewModel.isConfirmDialogVisible.value = true
                } else {
                    viewModel.isEmptySelectionVisible.value = true
                }
                Unit
            }

            // Sending is launched on Dispatchers.IO, so invoke returns without waiting for it.
            20 -> {
                val scope = primary as CoroutineScope
                scope.launch(Dispatchers.IO, block = SendStringSafeJob(secondary as String))
                Unit
            }

            // Both callbacks receive false, primary first.
            21 -> {
                (primary as (Boolean) -> Any?).invoke(false)
                (secondary as (Boolean) -> Any?).invoke(false)
                Unit
            }

            // The flag is cleared first. A non-null keyboard controller is cast to V0.v0_2 and b
            // is called, then the app-wide remote input reconnects if it exists.
            22 -> {
                (primary as i0.b0_2<Any?>).value = false
                val keyboardController = secondary as V0.Q0_2?
                if (keyboardController != null) {
                    (keyboardController as V0.v0_2).b()
                }
                val remoteInput = App.instance.remoteInput
                remoteInput?.reconnect()
                Unit
            }

            // Haptic feedback happens on the calling thread; KeyEventTask(2) then runs on
            // Dispatchers.IO.
            23 -> {
                (primary as View).performHapticFeedback(0)
                (secondary as CoroutineScope).launch(Dispatchers.IO, block = KeyEventTask(2))
                Unit
            }

            // Passes the opposite of the current value: true becomes false.
            24 -> {
                val newVisibility = !(secondary as Boolean)
                (primary as (Boolean) -> Any?).invoke(newVisibility)
                Unit
            }

            else -> {
                // Calls primary with a copy of current. Many fields in the copy come from a fresh
                // TouchscreenSettings(0), and four are given -1.0f.
                val current = secondary as TouchscreenSettings
                val defaults = TouchscreenSettings(0)
                (primary as (TouchscreenSettings) -> Any?).invoke(
                    TouchscreenSettings.copy(
                        current,
                        defaults.isCursorEnabled(),
                        null,
                        null,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        0,
                        defaults.cursorColor(),
                        defaults.cursorIcon(),
                        defaults.cursorWidth(),
                        defaults.cursorHeight(),
                        false,
                        defaults.isTapSoundEnabled(),
                        defaults.tapAction(),
                        defaults.longPressDelay(),
                        defaults.longPressAction(),
                        defaults.scrollStep(),
                        defaults.cursorSpeed(),
                        defaults.isScrollInverted(),
                        defaults.isAccelerationEnabled(),
                        defaults.isHapticEnabled(),
                        defaults.opacity(),
                        -1.0f,
                        -1.0f,
                        -1.0f,
                        -1.0f,
                        defaults.hideDelay(),
                        defaults.isAutoHideEnabled(),
                        defaults.swipeSensitivity(),
                        defaults.scrollSensitivity(),
                        17406,
                        0,
                    ),
                )
                Unit
            }
        }
    }
}
