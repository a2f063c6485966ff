/*
 * Installs package files on a device through a shell command and resumes a waiting continuation
 * with true or with an exception. The install flags come from a bitmask setting, which is read
 * again for each install.
 */
package adb

import app.service.AppSettingsHolder
import java.io.File
import shell.ShellCommands
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.first
import org.json.JSONObject

suspend fun executePackageInstallation(
    files: List<File>,
    deviceId: Long,
    serial: String,
    continuation: CancellableContinuation<Boolean>
) {
    try {
        val paths = files.map { it.absolutePath }.toTypedArray()
        val installArgs = installArgs()
        // The flag string goes first, and each file path follows as a separate trailing argument.
        val result: String = ShellCommands.run(deviceId, serial, installArgs, *paths)
        // A JSON reply with success true means no error, and success false yields its error
        // string; a reply that does not parse as JSON is itself taken as the error text.
        val error: String? = runCatching {
            val json = JSONObject(result)
            if (json.getBoolean("success")) null else json.getString("error")
        }.getOrElse { result }
        // Checks isActive so that a cancelled continuation is not resumed.
        if (continuation.isActive) {
            if (error != null) continuation.resumeWithException(RuntimeException(error))
            else continuation.resume(true)
        }
    } catch (e: Exception) {
        if (continuation.isActive) continuation.resumeWithException(e)
    }
}

/** pm install's flags from the install_flags setting. */
suspend fun installArgs(): String {
    // first() takes only the current value of the settings flow.
    val settings = AppSettingsHolder.instance.installFlags().first()
    val args = mutableListOf<String>()
    // Example: setting 5 (bits 1 and 4) gives "-r -g --user 0", and setting 0 gives just "--user
    // 0".
    if (settings and 1 != 0) args.add("-r")
    if (settings and 2 != 0) args.add("-d")
    if (settings and 4 != 0) args.add("-g")
    if (settings and 8 != 0) args.add("-t")
    val installArgs = args.joinToString(" ")
    return if (installArgs.isNotEmpty()) "$installArgs --user 0" else "--user 0"
}
