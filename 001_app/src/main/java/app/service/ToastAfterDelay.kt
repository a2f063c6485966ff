/*
 * Coroutine body that reads visibleFlag before and after the 20-second wait.
 */
package app.service

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Shows a toast if the flag is still set after 20 seconds. */
class ToastAfterDelay(
    val context: Context,
    val visibleFlag: i0.b0_2<Boolean>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns at once, without waiting, when the flag is already clear.
        if (!visibleFlag.value) return
        delay(20_000L)
        if (visibleFlag.value) {
            // The flag is cleared before the toast, so a later run finds it false and shows
            // nothing.
            visibleFlag.value = false
            Toast.makeText(
                context,
                2131821495,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
