/*
 * Sends a key code via KeyEventCall on the IO dispatcher; a null or failed response falls back to
 * the shell input keyevent command.
 */
package adb

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdbKeyInput {

    suspend fun sendKeyEvent(keyCode: Int, timeoutMs: Int) {
        val response = withContext(Dispatchers.IO) {
            KeyEventCall(keyCode, timeoutMs).execute()
        }
        if (response == null || !response.isSuccessful) {
            App.shell.execute("input keyevent $keyCode", true)
        }
    }

}
