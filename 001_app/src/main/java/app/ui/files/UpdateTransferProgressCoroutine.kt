/*
 * Sends one progress tick for the current file to both the view model's dialog state and
 * ProgressNotifier, adding the bytes counted before this counter to the counter's own count.
 */
package app.ui.files

import adb.PullProgress
import app.ui2.PendingItem
import app.ui2.ProgressNotifier
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Synchronizes file transfer progress with the UI and global ProgressNotifier.
 */
internal fun updateTransferProgressCoroutine(
    counter: PullProgress,
    previousSize: Ref.LongRef,
    totalSize: Long,
    startOffset: Long,
    viewModel: FileBrowserViewModel,
    sizeHolder: Ref.LongRef,
    fileHolder: Ref.ObjectRef<File>
) {
    val cumulative = previousSize.element + counter.bytesPulled
    val total = totalSize - startOffset
    // Integer math: cumulative 500 over a span of 2000 gives 250, and a span of zero or below
    // gives 0.
    val calculatedSpeed = if (total > 0L) (1000 * cumulative) / total else 0L

    viewModel.dialogState.value = PendingItem(
        speed = calculatedSpeed,
        current = cumulative,
        total = sizeHolder.element,
        name = fileHolder.element.name
    )

    // The fraction is 0 when the size holder is zero or below, which avoids dividing by zero.
    ProgressNotifier.update(
        fileName = fileHolder.element.name, 
        progress = if (sizeHolder.element > 0) cumulative.toFloat() / sizeHolder.element else 0f, 
        bytes = cumulative
    )
}
