// Stand-in for the native ADB engine's install call (JNI): hands on to Debian's adb, see nativebridge.NativeBridge.
package shell

import nativebridge.NativeBridge
import org.json.JSONObject

object ShellCommands {
    /** `adb install <pm flags> <apk>` (install-multiple for splits); gives {success, error}. */
    @JvmStatic
    fun run(handle: Long, serial: String, installArgs: String, vararg paths: String): String {
        val json = JSONObject()
        try {
            val verb = if (paths.size > 1) "install-multiple" else "install"
            val args = listOf("-s", serial, verb) + installArgs.split(" ").filter { it.isNotBlank() } + paths
            val r = NativeBridge.run(handle, *args.toTypedArray())
            val ok = r.exitCode == 0 && r.output.contains("Success")
            json.put("success", ok)
            if (!ok) json.put("error", r.output.trim())
        } catch (e: Exception) {
            json.put("success", false).put("error", e.toString())
        }
        return json.toString()
    }

    @JvmStatic
    fun cancelTimeout(handle: Long) {
        NativeBridge.running.remove(handle)?.destroy()
    }
}
