package app.ui2

import android.content.Context
import app.actions.InstallStatus
import app.actions.InstallViewModel
import app.logging.LogHolder
import app.service.AppHelpers
import adb.CertEncoder
import app.util.ListFactory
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
    running = 0,
    message = AppHelpers.getAppContext().getString(2131821391)
  )
  withContext(Dispatchers.Main) { PrefsStore.reload() }
  val context = AppHelpers.getAppContext()
  val allTasks = ArrayList<ApkItem>()
  fun collectPending(items: List<ApkItem>) {
    for (item in items) {
      if (!item.isDirectory && item.isSelected) {
        allTasks.add(item)
      }
      // Children are walked whether or not the parent is selected.
      collectPending(item.children)
    }
  }
  collectPending(model.getItems())
  // Items already marked SUCCESS are skipped, so running this again only retries unfinished or
  // failed files.
  val tasks = allTasks.filter { it.status != LoadState.SUCCESS }
  model.depth.value = tasks.size
  model.setDepth(0)
  // Unknown sizes, which are zero or negative, count as 0: sizes 100, -1 and 50 give 150.
  model.bytesTotal.value = tasks.sumOf { if (it.size > 0L) it.size else 0L }
  ProgressNotifier.update(
    total = model.getBytesTotal(),
    done = 0,
    running = model.getSelectedCount()
  )
  val totalUploaded = Ref.LongRef()
  val processedPaths = mutableSetOf<String>()
  val finishedFiles = Ref.IntRef()
  try {
    for (item in tasks) {
      withContext(Dispatchers.Main) { item.status = LoadState.LOADING }
      try {
        var targetPath = model.startPath.value.removeSuffix("/") + "/"
        val targetPath2 =
          if (item.relativePath.isEmpty()) {
            targetPath +item.getName()
          } else {
            targetPath +item.relativePath
          }
        val targetDir = targetPath2.substringBeforeLast('/')
        // Each directory is created once; a failed mkdir is not recorded, so the next file in it
        // tries again.
        if (targetDir.isNotEmpty() && !processedPaths.contains(targetDir)) {
          try {
            // Single quotes keep the shell from expanding or splitting the path
            AppHelpers.getRepository().runCommand("mkdir -p '${targetDir.replace("'", "'\\''")}'")
            processedPaths.add(targetDir)
          } catch (ignored: Exception) {
            LogHolder.logger.log()
          }
        }
        val entry = CertEncoder.createEntry(context, item.getUri(), targetPath2)
        if (entry == null) throw Exception("Cannot resolve file metadata for ${item.getName()}")
        
        val fileSize = entry.fileSize
        // Only seeds the total when no item had a known size; once one file's size is added, later
        // sizes are not.
        if (model.getBytesTotal() == 0L) model.bytesTotal.value = model.getBytesTotal() + fileSize

        val itemStartTime = System.currentTimeMillis()
        val lastProgressUpdate = Ref.LongRef()
        val lastNotificationUpdate = Ref.LongRef()
        val successMap = AppHelpers.getRepository().pushFiles(
          entries = ListFactory.of(entry), 
          onProgress = ProgressUpdater(lastProgressUpdate, fileSize, model, totalUploaded, itemStartTime, lastNotificationUpdate, item), 
          onCompleted = SelectionLoadCoroutine(finishedFiles, model),
          onErrorLog = { line -> if (line.isNotBlank()) gunzip.log("Zosign output: $line") }
        )
        // A missing key counts as failure.
        val isSuccess = successMap[entry.fileName] == true
        withContext(Dispatchers.Main, MarkCompletedCoroutine(item, model, isSuccess))
        if (isSuccess) {
          totalUploaded.element += fileSize
        }
      } catch (e: Exception) {
        // One file's failure marks only that item and the loop goes on.
        withContext(Dispatchers.Main, MarkFailedJob(model, item, e))
      }
    }
  } finally {
    // NonCancellable lets the reset still run on Main when the coroutine was cancelled.
    withContext(kotlinx.coroutines.NonCancellable, ResetOnMainLambda(model))
  }
}
