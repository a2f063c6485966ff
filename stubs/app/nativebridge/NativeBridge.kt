// Stand-in for the app's bundled native ADB engine (JNI into libadb.so): every engine call hands on to
// Debian's adb (/usr/bin/adb, or -Dadb.binary), whose server listens on 127.0.0.1:<-Dadb.server.port, 10202>.
package nativebridge

import android.content.Context
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object NativeBridge {
    val binary: String get() = System.getProperty("adb.binary") ?: "/usr/bin/adb"
    val serverPort: Int get() = System.getProperty("adb.server.port")?.toIntOrNull() ?: 10202

    /** Processes started by the engine, by handle, so HandleRegistry/cancelTimeout can stop them. */
    internal val running = ConcurrentHashMap<Long, Process>()

    class Result(val exitCode: Int, val output: String)

    /** adb keeps its keys in $HOME/.android: the app's files dir once App has started. */
    private var home: File? = null

    /** Where the app looks for the engine (<nativeLibraryDir>/libadb.so) the same binary answers. */
    @JvmStatic
    fun init(context: Context) {
        home = context.filesDir
        // On a device the package manager sets nativeLibraryDir; the host (Robolectric) leaves it unset.
        val info = context.applicationInfo
        if (info.nativeLibraryDir == null) info.nativeLibraryDir = File(context.filesDir.parentFile, "lib").path
        val dir = info.nativeLibraryDir
        val lib = File(dir, "libadb.so")
        if (lib.exists()) return
        runCatching {
            lib.parentFile?.mkdirs()
            Files.createSymbolicLink(lib.toPath(), File(binary).toPath())
        }
    }

    /** Runs `adb -P <port> <args>`; stdout and stderr merged. */
    @JvmStatic
    fun run(handle: Long, vararg args: String, timeoutSec: Long = 120): Result {
        // to a file, not a pipe: a server that the command starts would hold a pipe open
        val out = File.createTempFile("adb", ".out")
        try {
            val pb = ProcessBuilder(listOf(binary, "-P", serverPort.toString()) + args)
                .redirectErrorStream(true).redirectOutput(out)
            pb.environment()["ADB_EMU"] = "0"
            home?.let { pb.environment()["HOME"] = it.absolutePath }
            val p = pb.start()
            p.outputStream.close()
            if (handle != 0L) running[handle] = p
            if (!p.waitFor(timeoutSec, TimeUnit.SECONDS)) p.destroyForcibly().waitFor()
            return Result(p.exitValue(), out.readText())
        } finally {
            if (handle != 0L) running.remove(handle)
            out.delete()
        }
    }

    @JvmStatic
    fun getVersion(): Int =
        Regex("Android Debug Bridge version \\d+\\.\\d+\\.(\\d+)").find(run(0, "version").output)
            ?.groupValues?.get(1)?.toInt() ?: -1
}
