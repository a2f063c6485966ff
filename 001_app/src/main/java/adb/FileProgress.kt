package adb

/** Progress of one download: remote size, bytes so far, their fraction and bytes per second. */
data class FileProgress(
    val totalBytes: Long,
    val downloadedBytes: Long,
    val percentage: Double,
    val speed: Long,
)
