// Stand-in for the native ADB engine's server commands (JNI): hands on to Debian's adb, see nativebridge.NativeBridge.
package command

import android.content.Context
import nativebridge.NativeBridge
import org.json.JSONObject

object CommandClient {
    /** "killserver" and "startserver"; gives {success, output}. */
    @JvmStatic
    fun send(handle: Long, command: String, arg: String, context: Context?): String {
        val verb = when (command) {
            "killserver" -> "kill-server"
            "startserver" -> "start-server"
            else -> command
        }
        val r = NativeBridge.run(handle, *(listOf(verb) + arg.split(" ").filter { it.isNotBlank() }).toTypedArray())
        return JSONObject().put("success", r.exitCode == 0).put("output", r.output).toString()
    }
}
