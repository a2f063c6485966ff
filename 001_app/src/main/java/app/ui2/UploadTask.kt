/*
 * Uploads every selected, not yet successful file from the tree in model to the connected device
 * over the app's adb shell, one file at a time. It resets the counters, totals the sizes, then for
 * each file marks it PROCESSING, creates the target directory, streams the content and records
 * SUCCESS or FAILED. The totalUploaded, processedPaths, finishedFiles and cancelled holders carry
 * state across files and callbacks, and the finally block always resets the model.
 */
package app.ui2

import android.content.Context
import app.actions.InstallStatus
import app.actions.InstallViewModel
import adb.ConflictResolution
import adb.FileUploader
import adb.StreamTransfer
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun uploadTask(model: DeviceViewModel, uiState: InstallViewModel) {

  model.setRefreshing(true)
  model.progress.value = 0f
  model.bytesDone.value = 0L
  model.bytesTotal.value = 0L
  uiState.sourceType.value = InstallStatus.UPLOAD
  ProgressNotifier.update(
    isRunning = true,
    index = 0,
    message = App.context.getString(R.string.preparing)
  )
  withContext(Dispatchers.Main) { ProgressNotifier.update(visible = true) }
  val context = App.context
  val allTasks = ArrayList<FileNode>()
  // Walks the tree depth first and always descends into children, so selected files inside
  // unselected folders are still collected; directories are never added themselves.
  fun collectPending(items: List<FileNode>) {
    for (item in items) {
      if (!item.isDirectory && item.isSelected) {
        allTasks.add(item)
      }
      collectPending(item.children)
    }
  }
  collectPending(model.getItems())
  // Dropping items that already succeeded lets a rerun resume with only the failed or pending
  // files.
  val tasks = allTasks.filter { it.status != DownloadStatus.SUCCESS }
  model.selectedCount.intValue = tasks.size
  model.setDepth(0)
  // Unknown or negative sizes add nothing, so sizes 100, -1 and 50 give a total of 150.
  model.bytesTotal.value = tasks.sumOf { if (it.size > 0L) it.size else 0L }
  ProgressNotifier.update(
    total = model.getBytesTotal(),
    current = 0,
    totalCount = model.getSelectedCount()
  )
  val totalUploaded = Ref.LongRef()
  val processedPaths = mutableSetOf<String>()
  val finishedFiles = Ref.ObjectRef<ConflictResolution?>()
  val cancelled = Ref.BooleanRef()
  try {
    for (item in tasks) {
      if (cancelled.element) break
      // Depth acts as a running 1-based index of the file being sent.
      withContext(Dispatchers.Main) { model.setStatusForPath(item.id, DownloadStatus.PROCESSING, null); model.setDepth(model.getDepth() + 1); ProgressNotifier.update(index = model.getDepth(), name = item.name) }
      try {
        // Both "/sdcard" and "/sdcard/" become "/sdcard/", so joining the relative path never
        // doubles or drops the slash.
        var targetPath = model.startPath.value.removeSuffix("/") + "/"
        val targetPath2 =
          if (item.relativePath.isEmpty()) {
            targetPath +item.name
          } else {
            targetPath +item.relativePath
          }
        // For "/sdcard/a/b.txt" this gives "/sdcard/a". A directory is recorded only after mkdir
        // succeeds, so a failed mkdir is logged and retried for the next file there.
        val targetDir = targetPath2.substringBeforeLast('/')
        if (targetDir.isNotEmpty() && !processedPaths.contains(targetDir)) {
          try {
            // Single quotes keep the shell from expanding or splitting the path
            App.shell.runCommand("mkdir -p '${targetDir.replace("'", "'\\''")}'")
            processedPaths.add(targetDir)
          } catch (ignored: Exception) {
            Timber.w(ignored)
          }
        }
        val entry = StreamTransfer({ context.contentResolver.openInputStream(item.uri)!! }, item.name, item.size, targetPath2)
        
        val fileSize = entry.fileSize
        // Only when every size was unknown does each file's own size grow the total as it starts.
        if (model.getBytesTotal() == 0L) model.bytesTotal.value = model.getBytesTotal() + fileSize

        val itemStartTime = System.currentTimeMillis()
        val lastProgressUpdate = Ref.LongRef()
        val lastNotificationUpdate = Ref.LongRef()
        val successMap = FileUploader(
          listOf(entry), emptyList(),
          ProgressUpdater(model, item, fileSize, totalUploaded.element, itemStartTime),
          { name -> selectionLoadCoroutine(name, model, finishedFiles).also { if (it == ConflictResolution.CANCEL) cancelled.element = true } },
          { _, line -> if (line.isNotBlank()) Timber.w("Upload: $line") }
        ).uploadAll(App.shell.adbClient, App.shell.findDeviceId() ?: throw Exception("Device not connected"))
        // A missing key counts as failure, the same as false.
        val isSuccess = successMap[entry.fileName] == true
        withContext(Dispatchers.Main) { model.setStatusForPath(item.id, if (isSuccess) DownloadStatus.SUCCESS else DownloadStatus.FAILED, null) }
        if (isSuccess) {
          totalUploaded.element += fileSize
        }
      } catch (e: Exception) {
        // Any exception fails only this file and the loop continues with the next.
        withContext(Dispatchers.Main) { model.setStatusForPath(item.id, DownloadStatus.FAILED, e.message) }
      }
    }
  } finally {
    // NonCancellable lets the reset finish even when the coroutine was cancelled.
    withContext(kotlinx.coroutines.NonCancellable) { ResetOnMainLambda(model)(this) }
  }
}
