package app.ui4

/**
 * Connection target for one device. The port defaults to 5555. Saved entries also carry the token
 * and ephemeral-port flag that SavedDeviceSaver writes.
 */
data class DeviceInfo(
    val name: String,
    val ip: String,
    val port: Int = 5555,
    val isWifi: Boolean = false,
    val id: String? = null,
    val deviceToken: String? = null,
    val isEphemeralPort: Boolean = false
)
