// Stand-in for the native ADB engine's connect call (JNI): `adb connect`, see nativebridge.NativeBridge.
package adb

import nativebridge.NativeBridge
import org.json.JSONObject

object ConnectRequest {
    /** `fetch("host:port", interactive)` gives {success, host, port, error}. */
    @JvmStatic
    fun fetch(address: String, interactive: Boolean): String {
        val json = JSONObject()
        val host = address.substringBeforeLast(":")
        val port = address.substringAfterLast(":", "5555").toIntOrNull() ?: 5555
        try {
            val r = NativeBridge.run(0, "connect", "$host:$port", timeoutSec = 30)
            val ok = r.exitCode == 0 && r.output.contains("connected to")
            json.put("success", ok).put("host", host).put("port", port)
            if (!ok) json.put("error", r.output.trim())
        } catch (e: Exception) {
            json.put("success", false).put("error", e.toString())
        }
        return json.toString()
    }
}
