package app.hid

import android.content.ClipboardManager
import kotlinx.coroutines.CoroutineScope

/**
 * Clipboard sync between the phone and the TV: the phone's clipboard while sync watches it, the
 * last text the TV sent, and the guard that keeps a clip set from the TV from being sent back.
 */
object ClipboardState {
    @Volatile var clipboardManager: ClipboardManager? = null
    @Volatile var ignoreNextChange = false
    @Volatile var lastRemoteText: String? = null
}

/** Mode 2: the clip from the TV has reached the clipboard's listeners (posted after it on the main thread); changes count again. */
class ClipboardSyncTask(val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 2) ClipboardState.ignoreNextChange = false
    }
}
