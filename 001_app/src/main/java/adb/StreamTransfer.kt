package adb

/**
 * A data class representing a single file stream transfer.
 * Consolidates the stream factory, file name, size and destination.
 */
data class StreamTransfer(
    val openStream: () -> Any,
    val fileName: String,
    val fileSize: Long,
    val destination: String,
    val mode: String = "0777",
) {

    /**
     * openStream appears through its own toString, so this text depends on that lambda type.
     */
    override fun toString(): String =
        "StreamTransfer(openStream=${this.openStream}, fileName=${this.fileName}, fileSize=${this.fileSize}, destination=${this.destination}, mode=${this.mode})"
}
