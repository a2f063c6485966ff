/*
 * Uploads a list of stream transfers to one device over an ADB connection, settling each target
 * path and asking a callback how to handle name conflicts. uploadAll resets the shared conflict
 * flags, then calls uploadFile for each transfer in order, so a replace-all, skip-all,
 * keep-both-all or cancel choice made for one file governs every later one. uploadFile stats the
 * target, picks the final path, using findFreePath for numbered names, and streams the data
 * through a sync socket. Files that actually landed are then touched by shell in batches.
 */
package adb

import com.malinskiy.adam.AndroidDebugBridgeClient
import com.malinskiy.adam.request.Feature
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest
import com.malinskiy.adam.request.sync.compat.CompatStatFileRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FileUploader(
    internal val files: List<StreamTransfer>,
    private val options: List<Feature>,
    internal val progressListener: ((SyncProgress) -> Unit)?,
    private val confirmOverwrite: (suspend (String) -> ConflictResolution)?,
    internal val onFailure: ((String, String) -> Unit)?,
) : CoroutineScope {

    /**
     * Coroutines launched from this scope run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * These four flags persist across uploadFile calls within one uploadAll run and are reset only
     * at the start of uploadAll.
     */
    private var skipAll = false
    private var abortAll = false
    private var renameOnConflict = false
    private var cancelAll = false

    suspend fun uploadFile(
        transport: AndroidDebugBridgeClient,
        serial: String,
        transfer: StreamTransfer,
        fileIndex: Int,
        bytesBefore: Long,
        totalBytes: Long,
    ): Pair<Boolean, String?> {

        // For a directory destination such as "/sdcard/Download/" and file "a.txt" the target
        // becomes "/sdcard/Download/a.txt"; a missing path is used as the file path itself; any
        // other kind throws, which uploadAll records as a failure.
        val stat = transport.execute(CompatStatFileRequest(transfer.destination, options), serial)
        var dest = when {
            stat.isDirectory() -> "${transfer.destination.removeSuffix("/")}/${transfer.fileName}"
            stat.isRegularFile() || !stat.exists() -> transfer.destination
            else -> throw Exception("Target ${transfer.destination} exists and is not a directory or file")
        }

        // Prompt only when a callback exists and neither REPLACE_ALL (sets skipAll) nor
        // KEEP_BOTH_ALL has been chosen.
        if (confirmOverwrite != null && !skipAll && !renameOnConflict) {
            // The resolved path is stated again because it differs from the destination when that
            // was a directory.
            val destStat = transport.execute(CompatStatFileRequest(dest, options), serial)
            // After SKIP_ALL, existing regular files are skipped without a prompt and reported as
            // success with no path.
            if (abortAll) {
                if (destStat.exists() && destStat.isRegularFile()) return Pair(true, null)
            } else if (destStat.exists() && destStat.isRegularFile()) {
                val name = dest.substringAfterLast("/")
                // REPLACE and REPLACE_ALL fall through and overwrite the existing file.
                when (confirmOverwrite.invoke(name)) {
                    ConflictResolution.REPLACE      -> {}
                    ConflictResolution.SKIP         -> {
                        return Pair(true, null)
                    }
                    ConflictResolution.SKIP_ALL     -> {
                        abortAll = true
                        return Pair(true, null)
                    }
                    ConflictResolution.REPLACE_ALL  -> {
                        skipAll = true
                    }
                    ConflictResolution.KEEP_BOTH    -> {
                        dest = findFreePath(transport, serial, dest)
                    }
                    ConflictResolution.KEEP_BOTH_ALL-> {
                        renameOnConflict = true
                        dest = findFreePath(transport, serial, dest)
                    }
                    ConflictResolution.CANCEL       -> {
                        cancelAll = true
                        // The exception ends this file; cancelAll then makes uploadAll pass over
                        // every remaining transfer.
                        throw Exception("Cancelled by user")
                    }
                }
            }
        }

        // After KEEP_BOTH_ALL every later file is renamed on conflict; for the file that chose it,
        // dest is already free, so one stat returns it unchanged.
        if (renameOnConflict) dest = findFreePath(transport, serial, dest)

        val fileName = dest.substringAfterLast("/")
        // The modification time sent is the current time in whole seconds.
        val mtime = (System.currentTimeMillis() / 1000).toInt()
        // 33188 is the regular file mode 0100644
        val pathInfo = "$dest,${33188}".toByteArray(Charsets.UTF_8)

        // The pusher gets the running byte offset, batch total and file index along with this
        // uploader; the path is returned only when the push reports success.
        val ok = transport.execute(
            SyncSocketStream(
                StreamPusher(pathInfo, transfer, mtime, this, bytesBefore, fileName, fileIndex, totalBytes)
            ),
            serial,
        )
        return Pair(ok, if (ok) dest else null)
    }

    private suspend fun findFreePath(
        transport: AndroidDebugBridgeClient,
        serial: String,
        dest: String,
    ): String {
        val parent = dest.substringBeforeLast("/", "")
        val fileName = dest.substringAfterLast("/")
        val dotIdx = fileName.lastIndexOf('.')
        // A dot at index 0 does not start an extension, so ".bashrc" becomes ".bashrc_1".
        val base = if (dotIdx > 0) fileName.substring(0, dotIdx) else fileName
        val ext = if (dotIdx > 0) fileName.substring(dotIdx) else ""

        // Example: if "/sdcard/a.txt" exists, "/sdcard/a_1.txt" is tried, then "/sdcard/a_2.txt",
        // stopping at the first path that does not exist or is not a regular file; "/a.txt" has an
        // empty parent and yields "/a_1.txt".
        var candidate = dest
        var counter = 1
        while (true) {
            val stat = transport.execute(CompatStatFileRequest(candidate, options), serial)
            if (!stat.exists() || !stat.isRegularFile()) break
            candidate = if (parent.isEmpty()) "/$base" + "_$counter$ext" else "$parent/$base" + "_$counter$ext"
            counter++
        }
        return candidate
    }

    suspend fun uploadAll(
        transport: AndroidDebugBridgeClient,
        serial: String,
    ): Map<String, Boolean> {

        val results = mutableMapOf<String, Boolean>()
        val uploadedFiles = mutableListOf<String>()
        var bytesBefore = 0L
        var totalBytes = files.sumOf { it.fileSize }

        skipAll = false
        abortAll = false
        renameOnConflict = false
        cancelAll = false

        files.forEachIndexed { index, transfer ->
            if (cancelAll) return@forEachIndexed
            runCatching {
                val (success, dest) = uploadFile(transport, serial, transfer, index, bytesBefore, totalBytes)
                if (success) {
                    // The offset advances only on success, which includes skipped files, so later
                    // progress offsets count them.
                    bytesBefore += transfer.fileSize
                    // Results are keyed by file name, so two transfers with the same name share
                    // one entry and the later one wins.
                    results[transfer.fileName] = true
                    dest?.let { uploadedFiles.add(it) }
                } else {
                    results[transfer.fileName] = false
                    onFailure?.invoke(transfer.fileName, "Upload returned failure without exception")
                }
            }.onFailure { ex ->
                results[transfer.fileName] = false
                onFailure?.invoke(transfer.fileName, ex.message ?: ex.toString())
            }
        }

        if (uploadedFiles.isEmpty()) return results

        // Refresh timestamps of the uploaded files in batches of 20
        try {
            // Any failure while touching is ignored and leaves results unchanged.
            uploadedFiles.chunked(20).forEach { batch ->
                val cmd = "touch " + batch.joinToString(" ") { "'" + it.replace("'", "'\\''") + "'" }
                transport.execute(ShellCommandRequest(cmd), serial)
            }
        } catch (e: Exception) {
        }

        return results
    }
}
