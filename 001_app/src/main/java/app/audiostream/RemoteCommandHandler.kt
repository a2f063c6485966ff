/*
 * Turns text into remote actions in one of two modes fixed at construction. In command mode it
 * maps media commands to newline-ended control lines for the current or default target and sends
 * them from an IO coroutine. In message mode it parses JSON server messages and, by type, sets the
 * clipboard, publishes device state, restarts the server, forwards control messages or stores
 * cloner captures. Parse errors are logged, never thrown.
 */
package app.audiostream

import android.content.ClipData
import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.tcp.MediaMessage
import app.hid.ClipboardState
import app.hid.ClipboardSyncTask
import app.log.logD
import app.log.logW
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

internal class RemoteCommandHandler(
    val owner: RemoteClient,
    // 0 handles server messages, any other value handles media commands
    val mode: Int
) : (String) -> Unit {

    fun handleCommand(command: String) {
        // The live state's target wins over the default; with no target, or an empty one, the
        // command is ignored.
        val target = owner.state()?.targetId ?: owner.config.defaultTargetId
        if (!target.isNullOrEmpty()) {
            // The prefix test ignores case, so the prefix is cut off by its length, whatever its
            // case.
            val commandMessage: String? = if (command.startsWith("SEEK:", true)) {
                // Example: "seek:5000" with target abc gives "2controlmedia:abc:256:5000\n"; a
                // non-numeric position sends nothing.
                val position = command.substring("SEEK:".length).toLongOrNull()
                if (position != null) "2controlmedia:" + target + ":256:" + position + "\n" else null
            } else if (command.startsWith("VOL:", true)) {
                val volume = command.substring("VOL:".length).toIntOrNull()
                if (volume != null) "2controlvolume:" + target + ":" + volume + "\n" else null
            } else {
                // Matching ignores case; PREV and PREVIOUS both map to 16, and unknown words send
                // nothing.
                val keyCode: Int? = when (command.uppercase(Locale.ROOT)) {
                    "REWIND" -> 8
                    "PREVIOUS" -> 16
                    "NEXT" -> 32
                    "PLAY" -> 4
                    "PREV" -> 16
                    "STOP" -> 1
                    "PAUSE" -> 2
                    "FAST_FORWARD" -> 64
                    else -> null
                }
                if (keyCode != null) "2controlmedia:" + target + ":" + keyCode + "\n" else null
            }
            if (commandMessage != null) {
                owner.scope.launch(Dispatchers.IO, block = SendCommandTask(owner, commandMessage))
            }
        }
    }

    fun handleMessage(message: String) {
        try {
            logD { "Server message received" }
            // A malformed envelope ends up in the outer catch and is only logged.
            val mediaMessage = owner.gson.fromJson(message, MediaMessage::class.java)
            when (mediaMessage.type) {
                "clipboard" -> try {
                    val text = mediaMessage.message
                    val clipboard = ClipboardState.clipboardManager
                    if (clipboard != null) {
                        // The flag is set before the clip is written and reset if this branch
                        // throws.
                        ClipboardState.ignoreNextChange = true
                        ClipboardState.lastRemoteText = text
                        runCatching {
                            // Failures here are swallowed, so the sync task and copy task still
                            // run.
                            clipboard.setPrimaryClip(ClipData.newPlainText("remote_clipboard", text))
                        }
                        CoroutineScope(Dispatchers.Main).launch(block = ClipboardSyncTask(2))
                    }
                    // The copy task runs even when no clipboard manager is available.
                    owner.scope.launch(Dispatchers.Main, block = ClipboardCopyTask(text))
                } catch (e: Exception) {
                    ClipboardState.ignoreNextChange = false
                    logD { "Clipboard sync failed: ${e.message}" }
                }
                "deviceState" -> try {
                    val deviceInfo = owner.gson.fromJson(mediaMessage.message, DeviceInfoData::class.java)
                    owner.scope.launch(block = DeviceStateBroadcast(deviceInfo))
                } catch (e: Exception) {
                    logD { "Device state parse failed: ${e.message}" }
                }
                "server_restart" -> {
                    // No restart is launched once the owner is stopped.
                    if (!owner.stopped) {
                        logW { "Server restart requested" }
                        owner.scope.launch(Dispatchers.IO, block = ServerRestartJob(owner))
                    }
                }
                "0", "1" -> owner.sendCommand(message)
                "cloner_capture" -> try {
                    // Unlike the other types, the whole raw message is parsed here, not its
                    // message field.
                    val map = owner.gson.fromJson<Map<String, Any>>(
                        message,
                        object : TypeToken<Map<String, Any>>() {}.type
                    )
                    owner.clonerState.value = map
                } catch (e: Exception) {
                    logD { "Cloner capture parse failed: ${e.message}" }
                }
                else -> logW { "Unknown server message type" }
            }
        } catch (e: Exception) {
            logD { "Failed to handle server message: ${e.message}" }
        }
    }

    /**
     * Mode 0 routes to handleMessage; any other value routes to handleCommand.
     */
    override fun invoke(message: String) {
        if (mode == 0) {
            handleMessage(message)
        } else {
            handleCommand(message)
        }
    }
}
