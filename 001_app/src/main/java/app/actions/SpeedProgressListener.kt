/*
 * Progress callback that, at most once per 200 ms, turns a per-file fraction into cumulative bytes
 * and an average speed, then publishes both to the view model and the progress notification.
 * lastSyncTime is a shared reference, so listeners holding the same Ref share one throttle.
 */
package app.actions

import adb.StreamTransfer
import adb.SyncProgress
import androidx.lifecycle.viewModelScope
import app.ui2.PendingItem
import app.ui2.ProgressNotifier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeedProgressListener(
    private val lastSyncTime: Ref.LongRef,
    private val filesSize: List<StreamTransfer>,
    private val startTime: Long,
    private val repository: InstallViewModel,
    private val totalBytes: Long
) : (SyncProgress) -> Unit {

    override fun invoke(
        progress: SyncProgress
    ) {


        val now = System.currentTimeMillis()

        // Throttle updates to one per 200 ms, but always report completion
        if (now - lastSyncTime.element > 200L || progress.fraction >= 1f) {
            lastSyncTime.element = now


            val index = progress.index
            val currentFileSize = filesSize.getOrNull(index)
            val doneBytes = filesSize.take(index).sumOf { it.fileSize }
            // Bytes of all earlier files plus the finished part of the current one: sizes 100,
            // 200, 300 with index 1 and fraction 0.5 give 100 + 100 = 200; an index past the list
            // adds nothing.
            val transferred = doneBytes + (currentFileSize?.fileSize?.times(progress.fraction)?.toLong() ?: 0L)
            val elapsed = now - startTime

            // Average bytes per second since startTime, e.g. 200000 bytes after 400 ms gives
            // 500000.
            val speed = if (elapsed > 0) (transferred * 1000 / elapsed) else 0L

            repository.viewModelScope.launch(Dispatchers.Main) {
                app.actions.UpdateCountCoroutine(progress)
            }

            repository.pendingItems.value = PendingItem(speed, transferred, totalBytes, progress.bytes)
            // A zero total yields 0 rather than dividing by zero.
            val globalFraction = if (totalBytes > 0L) transferred.toFloat() / totalBytes else 0f

            ProgressNotifier.show(
                progress = globalFraction,
                text = "${repository.formatSize(speed)}/s",
                progressBytes = transferred,
                text2 = progress.label,
                text3 = progress.bytes
            )
        }
    }

}
