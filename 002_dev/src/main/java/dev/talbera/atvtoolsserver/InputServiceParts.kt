package dev.talbera.atvtoolsserver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.inputmethod.EditorInfo

/** The server's side of an input session (a binder the input method holds). */
interface IServer {
    fun stop()
}

/** What the input method reports back (text of the focused field). */
interface InputCallback {
    fun onText(text: String)
}

/** Drops the server binder when the server process dies. */
class DeathRecipient(val service: InputService) : IBinder.DeathRecipient {
    override fun binderDied() = service.releaseBinder()
}

/** The input method's broadcasts: keys (keycode, meta), text (text), and SEND_BINDER. */
class ServiceReceiver(val service: InputService, val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        val ic = service.currentInputConnection
        when (action.substringAfterLast('.')) {
            "ACTION_INPUT_DOWN" -> InputService.sendKey(service, intent.getIntExtra("keycode", 0), 0, intent.getIntExtra("meta", 0))
            "ACTION_INPUT_UP" -> InputService.sendKey(service, intent.getIntExtra("keycode", 0), 1, intent.getIntExtra("meta", 0))
            "ACTION_INPUT_DOWN_UP" -> InputService.sendKey(service, intent.getIntExtra("keycode", 0), 2, intent.getIntExtra("meta", 0))
            "ACTION_INPUT_TEXT", "ACTION_INPUT_TEXT_SEARCH" -> {
                val text = intent.getStringExtra("text") ?: return
                log.Logger.log("input method types: $text" + (if (ic == null) " (no focused field)" else ""), null)
                ic?.commitText(text, 1)
                if (action.endsWith("SEARCH")) ic?.performEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            "SEND_BINDER" -> BinderSender(service).run()
        }
    }
}

/** Hands the input method's binder to the server (here: the server in this process keeps it). */
class BinderSender(val service: InputService) {
    fun run() {
        service.releaseBinder()
        val binder = Binder()
        service.binder = binder
        current = service
        log.Logger.log("input method binder sent to the server", null)
    }

    companion object {
        @JvmStatic
        @Volatile
        var current: InputService? = null
    }
}

/** A text field got focus: the server learns that the input method can type now. */
class StartInputTask(val service: InputService) {
    fun run() {
        BinderSender.current = service
        log.Logger.log("input started in ${service.currentInputEditorInfo?.packageName}", null)
    }
}
