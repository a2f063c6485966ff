/*
 * Asks the system to pin a shortcut for an app. If pinning is unsupported, a message is shown on
 * the main thread, and a blank connection address only logs and returns. Otherwise
 * requestPinShortcut runs on the IO dispatcher with the connection's address and port.
 */
package app.ui6

import android.content.Context
import android.content.pm.ShortcutManager
import app.bridge.PackageModel
import app.dispatch2.LogHolder
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.pinShortcutCoroutine(app: PackageModel, label: String) {
    val shortcutMgr = getSystemService(ShortcutManager::class.java) as ShortcutManager?
    if (!shortcutMgr!!.isRequestPinShortcutSupported) {
        // Main.immediate runs at once when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            showPinUnsupported(this@pinShortcutCoroutine)
        }
        return
    }

    val ns = App.connection
    val address = ns.address
    val initIntent = ns.port

    if (address.isBlank()) {
        LogHolder.logger.debug()
        return
    }

    withContext(Dispatchers.IO) {
        requestPinShortcut(
            address,
            app,
            this@pinShortcutCoroutine,
            label,
            initIntent,
        )
    }
}
