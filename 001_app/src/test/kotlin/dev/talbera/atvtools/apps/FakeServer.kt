package dev.talbera.atvtools.apps

import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverHost
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A loopback listener on <127.0.0.x>:15020 answering like the companion server's HTTP API:
 * ResponseModel{code, message, data} with data as a JSON string. Records the requests it gets.
 */
class FakeServer(private val answers: Map<String, Any?>, val host: String = "127.0.0.${(2..250).random()}") : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(host, 15020), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path.removePrefix("/")
            requests += path + (ex.requestURI.rawQuery?.let { "?$it" } ?: "")
            val known = answers.containsKey(path)
            val data = answers[path]
            val body = Gson().toJson(mapOf("code" to if (known) 200 else 404, "message" to if (known) "success" else "not found",
                "data" to data?.let { it as? String ?: Gson().toJson(it) })).toByteArray()
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(if (known) 200 else 404, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    /** Stops listening and points the app's server calls back at the connected TV. */
    override fun close() {
        server.stop(0)
        App.serverHost = null
    }

    companion object {
        fun pkg(label: String, name: String, system: Boolean = false, launcher: Boolean = true, size: Long = 1, installed: Long = 1, updated: Long = 1) = mapOf(
            "label" to label, "packageName" to name, "versionCode" to 1, "versionName" to "1.0",
            "isVisibleInLauncher" to launcher, "isEnabled" to true, "isSystem" to system, "launchPoint" to "$name.Main",
            "appSize" to size, "dataSize" to 0, "cacheSize" to 0, "isUninstalled" to false,
            "lastUpdateTime" to updated, "firstInstallTime" to installed, "installedUsers" to listOf(0)
        )
    }
}
