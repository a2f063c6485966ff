package app.ui5

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interim ADB facade (App.shell) until the adb part's ShellExecutor lands: the same calls, handed on
 * to the adb tool (server on -P [port]) for the device [host]:[devicePort]. Deleted when App.shell
 * comes from the adb part.
 */
class AdbShellShim {
    @JvmField var host = ""
    @JvmField var devicePort = 5555
    @JvmField var port = 10202

    class Result(val text: String, val exitCode: Int)

    private fun adb(vararg args: String): Result? = runCatching {
        val process = ProcessBuilder(listOf("adb", "-P", "$port", "-s", "$host:$devicePort") + args)
            .redirectErrorStream(true).start()
        val out = process.inputStream.readBytes().toString(Charsets.UTF_8)
        if (!process.waitFor(60, TimeUnit.SECONDS)) process.destroy()
        Result(out, process.exitValue()).takeIf { it.exitCode == 0 }
    }.getOrNull()

    suspend fun run(cmd: String, showError: Boolean = true): Result? = withContext(Dispatchers.IO) { adb("shell", cmd) }
    suspend fun runCommand(cmd: String, showError: Boolean = true): Result? = run(cmd, showError)
    suspend fun execute(cmd: String, waitForExit: Boolean = true): Result? = run(cmd, waitForExit)
    suspend fun pullFile(file: File, remote: String): Boolean =
        withContext(Dispatchers.IO) { adb("pull", remote, file.absolutePath) != null }
    suspend fun sendCommand(cmd: String, showError: Boolean = true): Result? = run(cmd, showError)
    suspend fun runShellCommand(cmd: String, showError: Boolean = true): Result? = run(cmd, showError)
    suspend fun install(file: File): Boolean =
        withContext(Dispatchers.IO) { adb("install", "-r", "-d", "-g", "-t", file.absolutePath) != null }
    suspend fun pushFileToDevice(file: File, remote: String): Boolean =
        withContext(Dispatchers.IO) { adb("push", file.absolutePath, remote) != null }
}
