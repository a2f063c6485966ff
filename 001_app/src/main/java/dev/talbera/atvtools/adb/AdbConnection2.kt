package dev.talbera.atvtools.adb

import adb.DelayCommandSender
import adb.FlagSetter
import adb.RemoteInput2
import adb.clearStatusFlag
import adb.executeResetFlag
import adb.executeTapSequence
import adb.setStatusFlag
import adb.touch
import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.TcpClient
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.pow

/**
 * The remote's input connection: keys, text, mouse and raw lines as the server's 19002 commands
 * (`0keyCode=..&action=..` key events, `4<text>`, `5x=..&y=..&action=..` pointer lines with x/y as
 * fractions of the screen; the HID mouse instead while [mouseEnabled]). Keys and text fall back to
 * `input` over ADB when the server does not answer. The server is on the ADB facade's host (none before a TV is chosen), at ControlConnection's
 * port setting. All writes go out in order on one thread.
 */
object AdbConnection2 {
    private const val SOURCE_MOUSE = 8194
    /** Cursor travel, in screen fractions, per trackpad pixel at cursor speed 0. */
    private const val SENSITIVITY = 1f / 1000f

    /** The Cursor speed setting (cursor_speed, -8..8): the trackpad's travel doubles every 4 steps. */
    @Volatile var cursorSpeed = 0f

    private val io = Executors.newSingleThreadExecutor { Thread(it, "remote-input").apply { isDaemon = true } }
        .asCoroutineDispatcher()
    private val scope = CoroutineScope(SupervisorJob() + io)

    /** The last finger position on the trackpad; moves are measured from it. */
    val mousePosition = mutableStateOf(Offset.Zero)
    /** The cursor on the TV, in fractions of its screen. */
    @Volatile var cursor = Offset(0.5f, 0.5f)
        private set

    private fun writeLine(line: String): Boolean {
        val client = TcpClient.instance?.takeIf { it.isConnected }
            ?: App.adb.host.takeIf { it.isNotEmpty() }?.let { host ->
                try { TcpClient.connect("$host:${ControlConnection.port}") } catch (e: Exception) { null }
            }
            ?: return false
        return try { client.send(line); true } catch (e: Exception) { false }
    }

    /** `input <args>` in the TV's shell; a dropped ADB connection loses the event, as a dropped socket does. */
    private suspend fun adbInput(args: String) {
        runCatching { App.shell.execute("input $args") }
    }

    /** Queues one command line for the server. */
    fun send(line: String) {
        scope.launch { writeLine(line) }
    }

    fun sendCommand(line: String) = send(line)

    /** True when the server's command port answers. */
    suspend fun isConnected(): Boolean = withContext(io) { writeLine("ping\n") }

    /** A gamepad button, pressed or released. */
    fun sendKey(keyCode: Int, down: Boolean) =
        send("0keyCode=$keyCode&action=${if (down) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP}\n")

    /**
     * A key event with KeyEvent's action (down, up, or ACTION_MULTIPLE for a full press). Without
     * the server, the press is made by `input keyevent` when the key goes up (or for a full press).
     */
    suspend fun sendKey(keyCode: Int, action: Int) {
        if (viaTvRemoteService(keyCode, action)) return
        if (withContext(io) { viaWebApi(keyCode, action) || writeLine("0keyCode=$keyCode&action=$action\n") }) return
        if (action != KeyEvent.ACTION_DOWN) adbInput("keyevent $keyCode")
    }

    suspend fun sendKeyEvent(keyCode: Int, action: Int) = sendKey(keyCode, action)

    /** A key event with the server's repeat delay (ms) and KeyEvent flags; ADB fallback as [sendKey]. */
    suspend fun sendKeyEvent(keyCode: Int, action: Int, repeatDelay: Int, flags: Int) {
        if (viaTvRemoteService(keyCode, action)) return
        if (withContext(io) { viaWebApi(keyCode, action) || writeLine("0keyCode=$keyCode&action=$action&repeatDelay=$repeatDelay&flags=$flags\n") }) return
        if (action != KeyEvent.ACTION_DOWN) adbInput("keyevent $keyCode")
    }

    /**
     * On the io thread: the key through the server's HTTP API (its keyevent call) rather than the command
     * port while use_web_keyevent is on; the setting is read without leaving the thread, so keys keep their order.
     */
    private suspend fun viaWebApi(keyCode: Int, action: Int) =
        runBlocking { AppSettingsHolder.settings.let { it.flow(it.useWebKeyEvent, false).first() } } &&
            sendKeyEventResponse(keyCode, action)?.isSuccessful == true

    /** The key through the TV's remote service (adb.RemoteClient) while it is connected. */
    private fun viaTvRemoteService(keyCode: Int, action: Int) =
        App.shell.remoteInput?.connection?.sendKeyEvent(keyCode, action) == true

    /** Types [text] on the TV: `4<text>` to the server, else `input text` over ADB. */
    suspend fun sendText(text: String) {
        if (withContext(io) { writeLine("4$text\n") }) return
        adbInput("text '" + text.replace(" ", "%s").replace("'", "'\\''") + "'")
    }

    /**
     * Moves, clicks and scrolls go to the HID mouse of the app's remote input (adb.RemoteInput2) instead of
     * the server's pointer lines: the remote's "Mouse" setting (use_mouse), which the trackpad sets.
     */
    @Volatile var mouseEnabled = false

    /** [report] on the remote input's HID mouse, in order on its thread, while [mouseEnabled]; false without it. */
    private fun hidMouse(report: suspend RemoteInput2.() -> Unit): Boolean {
        val input = App.shell.remoteInput?.takeIf { mouseEnabled } ?: return false
        input.scope.launch { input.report() }
        return true
    }

    private fun pointer(action: Int, button: Int, extra: String = "") {
        val c = cursor
        send("5x=${c.x}&y=${c.y}&action=$action&button=$button&source=$SOURCE_MOUSE&id=0$extra\n")
    }

    /**
     * Moves the cursor by the finger's travel since [mousePosition] (a drag while [isDragging]) and
     * returns that travel.
     */
    fun moveMouse(position: Offset, isDragging: Boolean): Offset {
        val delta = position - mousePosition.value
        mousePosition.value = position
        val step = delta * 2f.pow(cursorSpeed / 4f)
        if (delta == Offset.Zero || hidMouse { touch(isDragging, step.x, step.y) }) return delta
        val c = cursor + step * SENSITIVITY
        cursor = Offset(c.x.coerceIn(0f, 1f), c.y.coerceIn(0f, 1f))
        pointer(2, if (isDragging) 1 else 0)
        return delta
    }

    fun mouseLeftButtonDown() = mouseDown()
    fun mouseDown() { if (!hidMouse { setStatusFlag() }) pointer(0, 1) }
    fun mouseUp() { if (!hidMouse { clearStatusFlag() }) pointer(1, 1) }
    fun releaseTouch() = mouseUp()

    /** A left click at the cursor. */
    fun tap() {
        if (hidMouse { executeTapSequence() }) return
        pointer(0, 1)
        pointer(1, 1)
    }

    fun rightClick() {
        if (hidMouse { FlagSetter(this).run(); executeResetFlag() }) return
        pointer(0, 2)
        pointer(1, 2)
    }

    /** One scroll step at the cursor: [vertical] and [horizontal] are -1, 0 or 1. */
    fun scroll(vertical: Int, horizontal: Int) {
        if (hidMouse { DelayCommandSender(this, vertical, horizontal).run() }) return
        pointer(3, 0, "&x2=${horizontal * 100f}&y2=${vertical * 100f}&scroll=1.0")
    }
}
