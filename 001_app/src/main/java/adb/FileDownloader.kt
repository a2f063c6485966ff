package adb

import errors.getErrorMessage
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHolder
import com.malinskiy.adam.AndroidDebugBridgeClient
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest

/**
 * Handelt de daadwerkelijke bestandsdownload af vanaf het apparaat, inclusief
 * voltooiingsvalidatie en foutafhandeling.
 */
internal class FileDownloader(
    private val remotePath: String,       // Absoluut pad van het bestand op het apparaat
    private val shell: AndroidDebugBridgeClient,  // Shell-sessie voor externe commando's
    private val serial: String,           // Device-identifier voor shell-commando's
    private val localFile: File,          // Lokaal pad waar het bestand wordt opgeslagen
    private val onError: ((String, String) -> Unit)?,  // Callback voor foutmelding (bestandsnaam, foutmelding)
    private val onProgress: (FileProgress?) -> Unit,  // Callback voor voortgangskennisgeving
) {
    /**
     * Start de download en valideert bestandsgrootte om compleetheid te bevestigen.
     * Rapporteert voortgang via onProgress-callback (maximaal elke 150ms), en onError
     * bij validatiefouten (onvoltooide download, lege bestand, ontbrekend bestand).
     *
     * @return true bij succes, false bij falen (fout al gerapporteerd via onError)
     */
    suspend fun download(): Boolean = coroutineScope {
        try {
            // Pad in enkele quotes zodat de shell het niet interpreteert
            val quotedPath = "'" + remotePath.replace("'", "'\\''") + "'"
            // If stat fails, wc -c gives the byte count instead.
            val statResult = shell.execute(
                ShellCommandRequest("stat -c%s $quotedPath 2>/dev/null || wc -c < $quotedPath"),
                serial
            )
            // Output that cannot be parsed gives 0, which turns off the percentage and the size
            // check below.
            val remoteSize = statResult.output.trim().toLongOrNull() ?: 0L

            localFile.parentFile?.mkdirs()

            val startTime = System.currentTimeMillis()
            withContext(Dispatchers.Main) {
                onProgress(FileProgress(remoteSize, 0L, 0.0, 0L))
            }
            var lastProgressUpdate = startTime

            // Voer pull uit en monitor voortgang via polling
            val failure = Ref.ObjectRef<Throwable>()
            // Errors reach this scope only through failure, because FilePullTask catches them
            // itself.
            val pullJob = launch {
                FilePullTask(shell, remotePath, localFile, serial, failure).run()
            }

            while (pullJob.isActive) {
                // The size is read from the growing local file, and is 0 until the file exists.
                val bytesDownloaded = if (localFile.exists()) localFile.length() else 0L
                val now = System.currentTimeMillis()
                val elapsed = now - startTime
                val percentage = if (remoteSize > 0) bytesDownloaded.toDouble() / remoteSize else 0.0
                // Bytes per second, e.g. 300000 bytes after 1500 ms gives 200000.
                val speed = if (elapsed > 0) (bytesDownloaded * 1000) / elapsed else 0L

                // Polling runs every 50 ms, but updates go out only after more than 150 ms.
                if (now - lastProgressUpdate > 150) {
                    withContext(Dispatchers.Main) {
                        onProgress(FileProgress(remoteSize, bytesDownloaded, percentage, speed))
                    }
                    lastProgressUpdate = now
                }
                delay(50)
            }

            // Makes sure the task has finished before failure is read.
            pullJob.join()

            failure.element?.let { error ->
                if (localFile.exists()) {
                    localFile.delete()
                    localFile.absolutePath
                }
                onError?.invoke(localFile.name, error.getErrorMessage())
                return@coroutineScope false
            }

            // Validate download completeness
            if (!localFile.exists() || localFile.length() <= 0) {
                if (localFile.exists()) {
                    localFile.delete()
                    localFile.absolutePath
                }
                onError?.invoke(localFile.name, "File does not exist or is empty after pull")
                return@coroutineScope false
            }

            val downloadedBytes = localFile.length()
            // Only a file shorter than the remote size fails; a larger one is accepted, and the
            // check is skipped when the size is 0.
            if (remoteSize > 0 && downloadedBytes < remoteSize) {
                localFile.delete()
                localFile.absolutePath
                onError?.invoke(
                    localFile.name,
                    "File incomplete: downloaded $downloadedBytes of $remoteSize bytes"
                )
                return@coroutineScope false
            }

            // Rapporteer definitieve voltooiing
            val finalProgress = if (remoteSize > 0) downloadedBytes.toDouble() / remoteSize else 1.0
            val finalElapsed = System.currentTimeMillis() - startTime
            val finalSpeed = if (finalElapsed > 0) (downloadedBytes * 1000) / finalElapsed else 0L
            withContext(Dispatchers.Main) {
                onProgress(FileProgress(remoteSize, downloadedBytes, finalProgress, finalSpeed))
            }

            true
        } catch (e: Throwable) {
            LogHolder.profile.dispatchInfo()
            if (localFile.exists()) {
                localFile.delete()
                localFile.absolutePath
            }
            if (e is CancellationException) throw e
            onError?.invoke(localFile.name, e.getErrorMessage())
            false
        }
    }
}
