/*
 * Handles a voice-search press. It gives optional haptic feedback and tears down recognition, the
 * process and audio streaming on the current session. It then resets the UI flags, launches
 * onResult and shows a message chosen from the permission state and SDK level, using either the
 * overlay toast or a standard Toast.
 */
package app.ui7

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.overlay.showToast
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VoiceSearchStarter(
    private val view: View,
    private val defaultMode: Int,
    private val scope: CoroutineScope,
    private val context: Context,
    private val useOverlay: Boolean,
    private val hapticEnabled: MutableState<Boolean>,
    private val listeningState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val permissionState: MutableIntState,
    private val onResult: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        if (hapticEnabled.value) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
        // A nonzero defaultMode overrides the session's SDK level; with neither, sdk is 0.
        val sdk = defaultMode.takeIf { it != 0 } ?: run { App.connection.session?.sdkInt ?: 0 }
        val connection = App.connection
        connection.session?.let { session ->
            session.speechRecognizer?.stopListening()
            session.isListening = false
        }
        connection.session?.stopProcess()
        connection.session?.let { session ->
            session.voiceActive = false
            val audioStream = session.audioStream
            // Streaming is switched off on the audio stream's own scope, so it may finish after
            // invoke returns.
            audioStream.scope.launch { audioStream.setStreaming(false) }
        }
        listeningState.value = false
        setActive(busyState, false)
        pendingState.value = false
        // Permission state 0 gives status 2 below SDK 33 and 1 from 33 up, so 0 with SDK 34 picks
        // the second message; 1 gives 2; anything else gives 0.
        val status = when (permissionState.intValue) {
            0 -> if (sdk < 33) 2 else 1
            1 -> 2
            else -> 0
        }
        // onResult runs as a coroutine in scope rather than inline.
        scope.launch { onResult() }
        val message = when (status) {
            0 -> context.getString(2131821601)
            1 -> context.getString(2131821300)
            else -> context.getString(2131821753)
        }
        if (useOverlay) {
            showToast(context, message)
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
