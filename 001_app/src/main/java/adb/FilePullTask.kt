package adb

import java.io.File
import kotlin.jvm.internal.Ref
import logging.LogHolder
import transfer.ShellFilePuller

internal class FilePullTask(
    private val shell: com.malinskiy.adam.AndroidDebugBridgeClient,
    private val fileName: String,
    private val localFile: File,
    private val serial: String,
    private val failure: Ref.ObjectRef<Throwable>,
) {
    /**
     * Voert de file-pull uit. Werpt de pull een exception, dan wordt
     * deze gelogd en in [failure] opgeslagen.
     */
    suspend fun run() {
        // Throwable is caught so a failed pull does not cancel the launching scope; the caller
        // reads failure after the job ends.
        try {
            ShellFilePuller(localFile, fileName).pull(shell, serial)
        } catch (e: Throwable) {
            LogHolder.profile.dispatchInfo()
            failure.element = e
        }
    }
}
