package app.network

import java.net.HttpURLConnection
import java.net.URL

/** One GET to the server's HTTP API (the input method asks it for a task). */
class HttpGetRequest(val url: String) {
    fun run(): Int = try {
        val c = URL(url).openConnection() as HttpURLConnection
        c.connectTimeout = 3000
        c.readTimeout = 5000
        val code = c.responseCode
        (if (code >= 400) c.errorStream else c.inputStream)?.use { it.readBytes() }
        c.disconnect()
        code
    } catch (e: Exception) {
        Logger.error("GET $url failed", e)
        -1
    }
}
