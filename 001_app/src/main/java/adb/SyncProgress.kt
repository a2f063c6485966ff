package adb

/** Progress of one sync push: the file, its fraction, its index and the fraction of the whole batch. */
data class SyncProgress(
    val fileName: String,
    val fileProgress: Double,
    val filesDone: Int,
    val totalFiles: Int,
    val chunkIndex: Int,
    val overallProgress: Double,
)
