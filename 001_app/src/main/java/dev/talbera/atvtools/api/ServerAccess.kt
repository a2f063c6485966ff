package dev.talbera.atvtools.api

import dev.talbera.atvtools.App

/**
 * The Retrofit client of the companion server (http://<host>:15020/), under the names its callers
 * use. The host is the connected TV's; the client is rebuilt when it changes.
 */
private object ServerAccess {
    @Volatile var host: String? = null
    @Volatile var client: Pair<String, ServerApi>? = null
}

/** The TV's host the server calls go to: the one set here, else the ADB-connected TV's; null while no TV is known. */
var App.Companion.serverHost: String?
    get() = ServerAccess.host?.takeIf { it.isNotEmpty() } ?: App.shell.host.takeIf { it.isNotEmpty() }
    set(value) { ServerAccess.host = value }

val App.Companion.serverApi: ServerApi?
    get() {
        val host = App.serverHost ?: return null
        ServerAccess.client?.let { (h, api) -> if (h == host) return api }
        return ServerApi.create(host).also { ServerAccess.client = host to it }
    }

/** The server's icon URL of a package. */
fun App.Companion.iconUrl(packageName: String): String = "http://${App.serverHost}:15020/icon?packageName=$packageName"
