package dev.talbera.atvtools.screens.connect

/** One mDNS answer: the service name and the resolved host and port (empty and 0 when lost). */
data class AdbDiscoveryResult(val description: String, val host: String, val port: Int) {
    /** "host:port" of a resolved service, empty for a lost one. */
    val deviceName: String get() = getAddress() ?: ""

    fun getAddress(): String? = if (host.isNotEmpty() && port > 0) "$host:$port" else null
}
