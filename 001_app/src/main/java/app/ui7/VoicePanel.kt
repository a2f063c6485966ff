package app.ui7

import adb.ConnectRetryLoop
import adb.ConnectionState
import adb.RecognitionCallbackHandler
import adb.RemoteInput2
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.launch

/** voice_search_mode: the phone's speech recogniser types on the TV (0), or the TV's remote service hears the microphone (2). */
private const val VOICE_PHONE = 0
private const val VOICE_TV = 2

/** The voice button's action while the panel is shown (the custom button -1001 runs it). */
internal var voiceAction: (() -> Unit)? = null

/**
 * The voice button on the remote tab. In TV mode the first tap connects the TV's remote service
 * (pairing with the code the TV shows when this app is not paired yet), the next taps start and stop
 * streaming the microphone to the TV's voice search. In phone mode a tap starts the phone's
 * recogniser and its text is typed on the TV. Both ask for RECORD_AUDIO first. While the service
 * is connected the remote's keys go through it.
 */
@Composable
fun VoicePanel() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val settings = AppSettingsHolder.settings
    val mode by remember { settings.flow(settings.voiceSearchMode, VOICE_PHONE) }.collectAsState(VOICE_PHONE)
    val input = remember { App.shell.remoteInput ?: RemoteInput2().also { App.shell.remoteInput = it } }
    val client = input.connection
    val state by client.connectionState.collectAsState()
    val voiceActive by client.voiceActiveState.collectAsState()
    val error by client.errorMessageState.collectAsState()
    var askCode by remember { mutableStateOf(false) }
    var listening by input.listeningState
    var message by remember { mutableStateOf<String?>(null) }

    fun pair() = client.startPairing({ askCode = true }) { message = it.toString() }

    // once connected, two pings check that the TV answers
    val onConnected = { client.scope.launch { ConnectRetryLoop(client, true).run() }; Unit }

    fun connectService() {
        client.host = App.adb.host
        if (client.connectionState.value == ConnectionState.ERROR) client.connectionState.value = ConnectionState.DISCONNECTED
        // A stored certificate connects directly; the TV asking for pairing (or no certificate yet) pairs first.
        if (client.hasStoredCertificate()) client.connect(onConnected) { text, needsPairing -> if (needsPairing) pair() else message = text }
        else pair()
    }

    fun phoneVoice() {
        val recognizer = input.recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(RecognitionCallbackHandler(input))
            input.recognizer = it
        }
        if (listening) {
            recognizer.stopListening()
            listening = false
            return
        }
        input.voiceCallback = { text -> listening = false; scope.launch { AdbConnection2.sendText(text) } }
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
        listening = true
    }

    fun voice() = when {
        mode != VOICE_TV -> phoneVoice()
        state != ConnectionState.CONNECTED -> connectService()
        voiceActive -> client.stopAudio()
        else -> client.startVoice()
    }

    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) voice() else message = "Voice needs the microphone permission"
    }

    val onVoice = {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) voice()
        else permission.launch(Manifest.permission.RECORD_AUDIO)
    }
    // the custom button -1001 (Mic) runs the same action
    SideEffect { voiceAction = onVoice }
    DisposableEffect(Unit) { onDispose { voiceAction = null } }

    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Voice")
            FilterChip(mode == VOICE_PHONE, { scope.launch { settings.edit(app.settings.VoiceSearchModeEmitter(settings, VOICE_PHONE, null)) } },
                { Text("Phone") }, Modifier.testTag("voice_mode_phone"))
            FilterChip(mode == VOICE_TV, { scope.launch { settings.edit(app.settings.VoiceSearchModeEmitter(settings, VOICE_TV, null)) } },
                { Text("TV") }, Modifier.testTag("voice_mode_tv"))
            Button(onVoice, Modifier.testTag("voice_button")) {
                Text(if (voiceActive || listening) "Stop" else "🎤")
            }
        }
        if (mode == VOICE_TV) {
            Text(
                "TV remote service: " + when (state) {
                    ConnectionState.CONNECTED -> if (voiceActive) "listening" else "connected"
                    ConnectionState.CONNECTING -> "connecting…"
                    ConnectionState.PAIRING -> "pairing"
                    ConnectionState.DISCONNECTED -> "not connected"
                    ConnectionState.ERROR -> error ?: "error"
                },
                Modifier.testTag("tv_remote_state"),
            )
        }
        message?.let { Text(it, Modifier.testTag("voice_message")) }
    }

    if (askCode) {
        var code by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { askCode = false; client.disconnect() },
            title = { Text("Pair with the TV") },
            text = { OutlinedTextField(code, { code = it.uppercase() }, label = { Text("Code on the TV") }, singleLine = true) },
            confirmButton = {
                TextButton({
                    askCode = false
                    client.sendPairingCode(code, { message = null; onConnected() }) { message = it.toString() }
                }, Modifier.testTag("pair_button")) { Text("Pair") }
            },
            dismissButton = { TextButton({ askCode = false; client.disconnect() }) { Text("Cancel") } },
        )
    }
}
