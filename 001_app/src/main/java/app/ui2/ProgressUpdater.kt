/*
 * Receives transfer callbacks for one file and feeds them into a DeviceViewModel and
 * ProgressNotifier, throttled by two per-instance timestamps. Node updates are posted to the Main
 * dispatcher, while byte totals, overall progress and speed are written on the calling thread.
 */
package app.ui2

import adb.SyncProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgressUpdater(
    private val viewModel: DeviceViewModel,
    private val fileNode: FileNode,
    private val totalSize: Long,
    private val bytesBefore: Long,
    private val startTime: Long
) : (SyncProgress) -> Unit {

    private var lastProgressTime = 0L
    private var lastUiTime = 0L

    override fun invoke(progress: SyncProgress) {
        val now = System.currentTimeMillis()
        
        // 更新文件进度
        if (now - lastProgressTime > 100 || progress.fileProgress >= 1.0) {
            lastProgressTime = now
            CoroutineScope(Dispatchers.Main).launch {
                viewModel.applyProgress(fileNode, progress)
            }
            
            // For example, totalSize 2000 at 0.5 gives 1000, so bytesBefore 3000 yields bytesDone
            // 4000.
            val bytesDelta = (totalSize * progress.fileProgress).toLong()
            viewModel.bytesDone.value = bytesBefore + bytesDelta
            val done = viewModel.bytesDone.value
            val total = viewModel.bytesTotal.value

            val progressValue = if (total > 0L) {
                done.toFloat() / total.toFloat()
            } else {
                0f
            }

            if (total > 0L) {
                viewModel.progress.value = progressValue
            }

            val elapsedMs = now - startTime
            if (elapsedMs > 0) {
                // Uses only this file's bytes over the time since startTime: 1000 bytes in 500 ms
                // gives 2000 per second.
                val bytesPerSec = (bytesDelta * 1000) / elapsedMs
                viewModel.speedText.value = "${viewModel.formatSize(bytesPerSec)}/s"
            }

            if (now - lastUiTime > 500 || progress.fileProgress >= 1.0) {
                lastUiTime = now
                ProgressNotifier.update(
                    progress = progressValue,
                    message = viewModel.speedText.value,
                    current = done,
                    name = progress.fileName
                )
            }
        }
    }
}
