// Stand-in for the native ADB engine's command call (JNI): hands on to Debian's adb, see nativebridge.NativeBridge.
package client

import nativebridge.NativeBridge
import org.json.JSONObject

object AdbClient {
    /** `execute(handle, "shell", cmd, serial)` gives {success, exitCode, output}. */
    @JvmStatic
    fun execute(handle: Long, command: String, arg: String, serial: String): String {
        val json = JSONObject()
        try {
            val r = NativeBridge.run(handle, "-s", serial, command, arg)
            json.put("success", true).put("exitCode", r.exitCode).put("output", r.output)
        } catch (e: Exception) {
            json.put("success", false).put("error", e.toString())
        }
        return json.toString()
    }
}
