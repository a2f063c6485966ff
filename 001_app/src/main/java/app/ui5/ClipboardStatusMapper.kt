/*
 * Implements a single function object whose behaviour depends on the mode passed to the
 * constructor. In mode 0 it takes a raw connection status string, maps known values to localized
 * strings and writes the result into the shared state. In any other mode it reads that same state
 * as a Boolean. True restarts clipboard tracking in the global ClipboardState with a new IO
 * coroutine, false stops tracking and clears every field, and both branches return a JobDisposer.
 */
package app.ui5

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.hid.ClipboardReader
import app.hid.ClipboardState
import app.ui7.JobDisposer
import dev.talbera.atvtools.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class ClipboardStatusMapper(
    private val mode: Int,
    private val context: Context,
    private val resultState: MutableState<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        if (mode != 0) {
            if (resultState.value as Boolean) {
                // The previous job is cancelled first, so a repeated true call does not leave the
                // earlier reader running next to the new one.
                ClipboardState.job?.cancel()
                ClipboardState.job = null
                val service = context.applicationContext.getSystemService("clipboard") as? ClipboardManager
                if (service != null) {
                    ClipboardState.manager = service
                    // Reading the clip can throw, so any failure records null text and tracking
                    // still starts.
                    val text = try {
                        service.primaryClip?.getItemAt(0)?.text?.toString()
                    } catch (e: Throwable) {
                        null
                    }
                    ClipboardState.text = text
                    ClipboardState.job = CoroutineScope(Dispatchers.IO).launch(block = ClipboardReader(2, null))
                }
            } else {
                ClipboardState.job?.cancel()
                ClipboardState.job = null
                ClipboardState.manager = null
                ClipboardState.text = null
                ClipboardState.active = false
            }
            return JobDisposer(5)
        }
        val rawStatus = p1 as String
        // Matching ignores case through Locale.ROOT, so "OFFLINE" gives the status_offline string,
        // while an unlisted value such as "recovery" passes through unchanged.
        val localizedStatus = when (rawStatus.lowercase(Locale.ROOT)) {
            "device" -> context.getString(R.string.status_device)
            "offline" -> context.getString(R.string.status_offline)
            "unauthorized" -> context.getString(R.string.status_unauthorized)
            "connecting" -> context.getString(R.string.status_connecting)
            "authorizing" -> context.getString(R.string.status_authorizing)
            "failed" -> context.getString(R.string.status_failed)
            "unknown" -> context.getString(R.string.status_unknown)
            else -> rawStatus
        }
        resultState.value = localizedStatus
        return Unit
    }
}
