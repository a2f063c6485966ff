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

/** The TV's host the server calls go to; null while no TV is known. */
var App.Companion.serverHost: String?
    get() = ServerAccess.host
    set(value) { ServerAccess.host = value }

val App.Companion.serverApi: ServerApi?
    get() {
        val host = ServerAccess.host?.takeIf { it.isNotEmpty() } ?: return null
        ServerAccess.client?.let { (h, api) -> if (h == host) return api }
        return ServerApi.create(host).also { ServerAccess.client = host to it }
    }

/** The server's icon URL of a package. */
fun App.Companion.iconUrl(packageName: String): String = "http://${ServerAccess.host}:15020/icon?packageName=$packageName"
