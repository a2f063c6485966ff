package app.ui4

/**
 * Connection target for one device. The port defaults to 5555.
 */
data class DeviceInfo(
    val name: String,
    val ip: String,
    val port: Int = 5555,
    val isWifi: Boolean = false,
    val id: String? = null
)
