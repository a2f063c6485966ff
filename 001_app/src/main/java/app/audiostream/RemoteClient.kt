package app.audiostream

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import app.hid.ClipboardState
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.CurrentMediaInfo
import dev.talbera.atvtools.tcp.MediaMessage
import dev.talbera.atvtools.tcp.TcpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The media client of the server's command port. It has no socket of its own: the app's one 19002
 * connection (TcpClient) hands it each JSON the server pushes ([receive], RemoteCommandHandler mode 0),
 * and [commands] (RemoteCommandHandler mode 1) turns the player's PLAY, PAUSE, SEEK:<ms>, VOL:<n>...
 * into `2controlmedia:<token>:<bits>[:ms]` / `2controlvolume:<token>:<vol>` lines on that connection.
 */
class RemoteClient(val scope: CoroutineScope) {
    class Config(val defaultTargetId: String? = null)

    val config = Config()
    val gson = Gson()
    /** The TV's media sessions as the server last pushed them. */
    val sessions = MutableStateFlow<List<CurrentMediaInfo>>(emptyList())
    val clonerState = MutableStateFlow<Map<String, Any>?>(null)
    /** True while there is no open connection to the server. */
    val stopped: Boolean get() = TcpClient.instance?.isConnected != true

    val commands: (String) -> Unit = RemoteCommandHandler(this, 1)
    private val pushes: (String) -> Unit = RemoteCommandHandler(this, 0)

    fun receive(json: String) = pushes(json)

    /** The session the player shows: playing before paused before the rest, then the newest. */
    fun state(): CurrentMediaInfo? = sessions.value.sortedWith(
        compareBy<CurrentMediaInfo>({ -when (it.playbackState) { 3 -> 2; 2 -> 1; else -> 0 } }, { -it.timestamp })
    ).firstOrNull()

    /** A media message (type 0: every session, as an array of JSON strings; type 1: one session). */
    fun sendCommand(message: String) {
        val media = gson.fromJson(message, MediaMessage::class.java)
        if (media.type == "0") {
            sessions.value = gson.fromJson(media.message, Array<String>::class.java).map { gson.fromJson(it, CurrentMediaInfo::class.java) }
        } else {
            val session = gson.fromJson(media.message, CurrentMediaInfo::class.java)
            sessions.value = sessions.value.filter { it.sessionId != session.sessionId } + session
        }
    }

    /** The app's connection to the server's command port, opened when none is open (throws when the server does not answer). */
    fun connect(): TcpClient = TcpClient.instance?.takeIf { it.isConnected }
        ?: TcpClient.connect("${ControlConnection.host}:${ControlConnection.port}")

    /** Writes one command line on that connection. */
    fun send(line: String) = connect().send(line)

    /** The server restarted: the old connection is dropped and a new one opened, which gets the sessions afresh. */
    fun restartServer(keepSessions: Boolean) {
        if (!keepSessions) sessions.value = emptyList()
        TcpClient.disconnect()
        runCatching { connect() }
    }

    companion object {
        val instance by lazy { RemoteClient(CoroutineScope(SupervisorJob() + Dispatchers.IO)) }
    }
}

val CurrentMediaInfo.targetId: String get() = sessionId

internal class SendCommandTask(val owner: RemoteClient, val line: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { owner.send(line) }
    }
}

/** Text the TV copied: put on the phone's clipboard (unless clipboard sync already did), with a toast. */
internal class ClipboardCopyTask(val text: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (ClipboardState.clipboardManager == null) {
            val clipboard = App.context.getSystemService(ClipboardManager::class.java) ?: return
            clipboard.setPrimaryClip(ClipData.newPlainText("remote_clipboard", text))
        }
        Toast.makeText(App.context, R.string.msg_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }
}
