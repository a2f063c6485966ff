/*
 * Runs one action chosen by the kind given at construction each time invoke is called. The actions
 * are returning a value derived from the context, opening a fixed link through an ACTION_VIEW
 * intent, starting a background coroutine on the IO dispatcher, returning the cache directory or a
 * named data file, or, for any other kind, closing a FilesActivity with result code 2.
 * Side-effect-only cases return the shared unit value, so callers get either that value or the
 * object the kind produces.
 */
package app.ui.nav

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import dev.talbera.atvtools.screens.main.files.FilesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui5.I1_2
import app.ui5.K1_2

class ActionLauncher(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : m9.a_2<Any?> {

    override fun invoke(): Any? {
        // unit is read once here and returned by every branch that only has a side effect.
        val unit = Y8.z_2.a
        val context = this.context
        return when (kind) {
            0 -> o9.a_2.n(context)
            1 -> context
            2 -> {
                // No handler check is made, so an ActivityNotFoundException from a missing viewer
                // reaches the caller; only kind 8 catches it.
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_channel")), null)
                unit
            }
            3 -> {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("mailto:contact@mail.example")), null)
                unit
            }
            4 -> {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://homepage.example")), null)
                unit
            }
            5 -> {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_channel")), null)
                unit
            }
            6 -> {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("mailto:contact@mail.example")), null)
                unit
            }
            7 -> {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://homepage.example")), null)
                unit
            }
            8 -> {
                // The app-scheme intent is tried first, and the http intent, which names the same
                // id, is used only if that start fails.
                val intent = Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:qcpl8SzWzb8"))
                val webIntent = Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=qcpl8SzWzb8"))
                // fall back to the browser when no YouTube app is installed
                try {
                    context.startActivity(intent, null)
                } catch (ignored: ActivityNotFoundException) {
                    // A failure of this second start is not caught.
                    context.startActivity(webIntent, null)
                }
                unit
            }
            9 -> {
                // The scope is created per call and not kept, so the launched job cannot be
                // cancelled from this object and may outlive it.
                CoroutineScope(Dispatchers.IO).launch(block = I1_2(context, null) as suspend CoroutineScope.() -> Unit)
                unit
            }
            10 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                val task = K1_2(context, null)
                scope.launch(block = task as suspend CoroutineScope.() -> Unit)
                unit
            }
            11 -> {
                val cacheDir = context.cacheDir
                if (cacheDir != null) {
                    // mkdirs returns false when the directory already exists; its result is
                    // ignored, so the directory is returned either way.
                    cacheDir.mkdirs()
                    return cacheDir
                }
                // Reached only when the context reports no cache directory.
                throw IllegalStateException("cacheDir == null")
            }
            12 -> {
                val cacheDir = context.cacheDir
                if (cacheDir != null) {
                    cacheDir.mkdirs()
                    return cacheDir
                }
                throw IllegalStateException("cacheDir == null")
            }
            13 -> {
                // The relative path is resolved against the context by N9.b_2.p, and the same file
                // object is passed to w7.q_2.c and then returned.
                val file = N9.b_2.p(context, "firebaseSessions/sessionConfigsDataStore.data")
                w7.q_2.c(file)
                file
            }
            14 -> {
                val file = N9.b_2.p(context, "firebaseSessions/sessionDataStore.data")
                w7.q_2.c(file)
                file
            }
            else -> {
                // Only a FilesActivity is finished, with result code 2, next to the 0 and 1 that
                // ScreenCallback kind 2 uses; any other context just gets the unit value.
                if (context is FilesActivity) {
                    val activity: Activity = context
                    activity.setResult(2)
                    activity.finish()
                }
                unit
            }
        }
    }
}
