// Stand-in for the native engine's server calls (JNI): hands each call on to the companion server's
// HTTP API (port -Dserver.http.port, default 15020) on the device host named by the call's namespace.
package app.engine

import java.net.HttpURLConnection
import java.net.URL

object NativeEngine {
    val httpPort: Int get() = System.getProperty("server.http.port")?.toIntOrNull() ?: 15020

    /** The server path and query for one engine method; args arrive URL-encoded. */
    fun path(method: String, args: Array<out String>): String {
        fun a(i: Int) = args.getOrElse(i) { "" }
        return when (method) {
            "app" -> "app?packageName=${a(0)}"
            "getAppOps" -> "appops?packageName=${a(0)}"
            "deviceInfo" -> "deviceState"
            "files" -> "files?type=${a(0)}&path=${a(1)}"
            "getPermissions" -> "permissions?type=${a(0)}&packageName=${a(1)}"
            "togglePower" -> "keyevent?keycode=26"
            else -> method + args.withIndex().joinToString("&", prefix = if (args.isEmpty()) "" else "?") { "arg${it.index}=${it.value}" }
        }
    }

    /** `call("<host>:<adb port>", method, args...)` gives the server's JSON reply. */
    @JvmStatic
    fun call(namespace: String, method: String, vararg args: String): String {
        val host = namespace.substringBeforeLast(":")
        val conn = URL("http://$host:$httpPort/${path(method, args)}").openConnection() as HttpURLConnection
        conn.connectTimeout = 10_000
        conn.readTimeout = 30_000
        try {
            return (if (conn.responseCode < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.readText() ?: ""
        } finally {
            conn.disconnect()
        }
    }
}
