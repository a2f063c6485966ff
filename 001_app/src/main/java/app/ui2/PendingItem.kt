package app.ui2

/** The file being transferred: bytes per second, bytes done, bytes in all, and its name. */
data class PendingItem(val speed: Long = 0, val current: Long = 0, val total: Long = 0, val name: String = "")
