package app.actions

import android.net.Uri
import android.provider.OpenableColumns
import dev.talbera.atvtools.App
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.ui2.ApkInstaller2
import app.ui2.FileError
import app.ui2.ProgressNotifier
import dev.talbera.atvtools.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies every URI into the app cache first, then installs the copies one at a time. The finally
 * block deletes the copies even if copying or installing throws.
 */
class UriCopier(private val uris: List<Uri>, private val repo: InstallViewModel) {

    suspend fun copyUris() {
        withContext(Dispatchers.Main, run(app.actions.CountDevicesCoroutine(uris, null)))

        val context = App.context
        withContext(Dispatchers.Main, run(app.actions.SetStatusTextCoroutine(repo, context, null)))

        ProgressNotifier.update(message = context.getString(R.string.preparing_files))

        val tempFiles = mutableListOf<CachedFile>()

        // Create cache directory and ensure it exists
        val cacheDir = File(context.cacheDir, "atvtools").apply {
            if (!exists()) mkdir()
        }

        // Use try-finally to ensure cleanup
        try {
            // Copy all files to cache first
            uris.forEachIndexed { index, uri ->
                var displayName = "temp_${System.currentTimeMillis()}.bin"

                // Query the file name from the system
                context.contentResolver
                    .query(uri, null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            // getColumnIndex returns -1 when the provider has no display-name
                            // column. In that case the timestamped fallback name is kept.
                            if (nameIndex != -1) {
                                displayName = cursor.getString(nameIndex)
                            }
                        }
                    }

                // Update UI
                if (index == 0) withContext(Dispatchers.Main) {
                    // Only the first file's name is shown as the current item.
                    app.actions.StateUpdateCoroutine(repo, Ref.ObjectRef<Any?>().apply { element = displayName })(this)
                }

                // Create temporary file; only the last path segment of the name is used
                val tempFile = File(cacheDir, "temp_${System.currentTimeMillis()}_${displayName.substringAfterLast('/')}")

                // Copy stream
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }

                // The original URI and name are kept with the copy, so later steps can report them
                // instead of the cache file name.
                tempFiles.add(CachedFile(uri, tempFile, displayName))
            }

            // Notify that all files have been copied
            withContext(Dispatchers.Main) {
                repo.statusText.value = context.getString(R.string.installing)
            }

            // Install each file
            tempFiles.forEachIndexed { index, cachedFile ->
                withContext(Dispatchers.Main, run(app.actions.UpdateIndexCoroutine(repo, index, cachedFile, null)))

                // Installation starts only after every URI has been copied, and files are
                // installed in the same order they were copied.
                val success = repo.installApk(cachedFile.cachedFile, cachedFile.originalName)

                // A failed install is logged and the loop continues, so the remaining files are
                // still attempted.
                if (!success) {
                    val lastError = ApkInstaller2.messages.lastOrNull() as FileError?
                    val errorMessage = lastError?.errorMessage ?: "Unknown Error"

                    withContext(Dispatchers.Main, run(app.actions.AppendLogCoroutine(repo, cachedFile, errorMessage, null)))
                }
            }
        } finally {
            // Cleanup in finally block
            tempFiles.forEach { it.cachedFile.delete() }
        }

        // Final UI update
        withContext(Dispatchers.Main, run(app.actions.RefreshStateCoroutine(uris, repo, null)))
    }

    /** The steps are compiled coroutine bodies (SuspendLambda, a Function2 over scope and continuation): run as the block they are. */
    @Suppress("UNCHECKED_CAST")
    private fun run(body: Any): suspend CoroutineScope.() -> Unit = body as suspend CoroutineScope.() -> Unit
}
