/*
 * Acts as a voice button's click handler. Each invoke runs callback, optionally vibrates, then
 * branches on micState. In mode 1 it requests microphone permission or stops the remote input
 * process. In mode 2 it requests permission, connects remote input with fresh handlers when not
 * connected, or else reconnects or stops streaming. In any other mode it requests permission or
 * stops the recognizer.
 */
package app.ui7

import android.content.Context
import android.view.View
import adb.ConnectionState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import app.actions.ActionHandler
import app.clipboard.StateResetAction
import app.ui2.CallbackDispatcher
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

internal class VoiceButtonAction (
    private val callback: () -> Unit,
    private val view: View,
    private val permissionRequester: FileLauncher,
    private val hapticEnabled: MutableState<Boolean>,
    private val micState: IntState,
    private val recordingAllowed: MutableState<Boolean>,
    private val voiceRecordingState: MutableState<Boolean>,
    private val voiceStopState: MutableState<Boolean>,
    private val listeningState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val useLocalRecognizer: Boolean,
    private val onResult: () -> Unit,
    private val speechEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Runs before haptics and every branch, so it fires on each press, including presses that
        // only request permission.
        callback()

        if (hapticEnabled.value) {
            view.performHapticFeedback(3)
        }

        when (micState.intValue) {
            1 -> {
                if (!recordingAllowed.value) {
                    // When recordingAllowed is false, permission is requested. Otherwise the
                    // process is stopped and the flag cleared, so the next press requests again.
                    permissionRequester.request(android.Manifest.permission.RECORD_AUDIO)
                } else {
                    App.shellExecutor.remoteInput?.stopProcess()
                    recordingAllowed.value = false
                }
            }

            2 -> {
                if (!voiceRecordingState.value) {
                    permissionRequester.request(android.Manifest.permission.RECORD_AUDIO)
                } else {
                    val shellExecutor = App.shellExecutor
                    val remoteInput = shellExecutor.remoteInput
                    val conn = remoteInput?.connection
                    val stateFlow = conn?.connectionStateFlow
                    // A null remoteInput, connection or state flow gives null here, which counts
                    // as not connected below.
                    val currentState: ConnectionState? = if (conn != null && stateFlow != null) {
                        stateFlow.value
                    } else {
                        null
                    }

                    val itsDoesNotConnect: Boolean =
                        currentState != ConnectionState.Connected

                    if (itsDoesNotConnect) {
                        // Set before connect so listening shows while the connection starts. Each
                        // of the three handlers passed next receives listeningState.
                        listeningState.value = true

                        shellExecutor.remoteInput?.connect(
                            StateResetAction(19, listeningState),
                            CallbackDispatcher(
                                context,
                                listeningState,
                                scope,
                                useLocalRecognizer
                            ),
                            ActionHandler(onResult, listeningState, 2)
                        )
                    } else {
                        if (!voiceStopState.value) {
                            // Connected with voiceStopState false calls connect again with no
                            // handlers.
                            shellExecutor.remoteInput?.connect(null, null, null)
                        } else {
                            // Connected with voiceStopState true turns streaming off on both
                            // remote input and its connection. It then resets voiceStopState, so
                            // the next press takes the other branch.
                            shellExecutor.remoteInput?.let {
                                it.streamingEnabled = false
                                it.connection.setStreaming(false)
                            }
                            voiceStopState.value = false
                        }
                    }
                }
            }

            else -> {
                if (!speechEnabled.value) {
                    permissionRequester.request(android.Manifest.permission.RECORD_AUDIO)
                    // Returns at once, leaving the recognizer and listening untouched.
                    return
                }

                val shellExecutor = App.shellExecutor
                shellExecutor.remoteInput?.let {
                    val localRecognizer = it.recognizer
                    if (localRecognizer != null) {
                        localRecognizer.stopListening()
                    }

                    // Cleared whether or not a recognizer is present.
                    it.listening = false
                }

                // Cleared even when remoteInput is null, so the next press in this mode requests
                // permission.
                speechEnabled.value = false
            }
        }
    }
}
