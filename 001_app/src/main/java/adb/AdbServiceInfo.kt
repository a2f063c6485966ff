package adb

/**
 * Holds identifying information about an ADB service.
 */
data class AdbServiceInfo(
    val serviceName: String,
    val ip: String,
    val port: Int,
    val isLocal: Boolean
)
