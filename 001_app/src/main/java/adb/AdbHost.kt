package adb

import android.util.Log
import android.widget.Toast
import app.bridge.NativeCallFactory
import app.device.CurrentChannel
import com.malinskiy.adam.AndroidDebugBridgeClient
import com.malinskiy.adam.AndroidDebugBridgeClientFactory
import com.malinskiy.adam.request.device.Device
import com.malinskiy.adam.request.misc.GetAdbServerVersionRequest
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest
import command.CommandClient
import dev.talbera.atvtools.App
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import nativebridge.NativeBridge
import org.json.JSONObject
import shell.ShellCommands
import transfer.ShellFilePuller

/**
 * The host side of ShellExecutor's jobs: the adb server (the native engine, -P serverPort on
 * loopback) and the adam client that talks to it.
 */
object AdbHost {
    private var cached: AndroidDebugBridgeClient? = null

    /** The adam client for the adb server on 127.0.0.1:<NativeBridge.serverPort>. */
    @Synchronized
    fun client(): AndroidDebugBridgeClient {
        val port = NativeBridge.serverPort
        cached?.takeIf { it.port == port }?.let { return it }
        return AndroidDebugBridgeClientFactory().apply {
            this.port = port
            host = InetAddress.getLoopbackAddress()
        }.build().also { cached = it }
    }

    /** `adb connect <target>`; on success the executor points at the device. Gives its serial, or null. */
    fun connect(target: String, allowLoopback: Boolean, executor: ShellExecutor, useMdns: Boolean): String? {
        val json = JSONObject(ConnectRequest.fetch(target, true))
        if (!json.optBoolean("success", false)) {
            Log.e("ADB", "connect $target: ${json.optString("error")}")
            return null
        }
        executor.setHost(json.getString("host"))
        executor.port = json.getInt("port")
        App.nativeCalls = NativeCallFactory(executor.address)
        return executor.address
    }

    suspend fun reconnect(executor: ShellExecutor) {
        connect(executor.address, true, executor, false)
    }

    /** Starts the adb server when it is not running; 0 when it answers. */
    fun checkAdbIdle(): Int {
        val reply = JSONObject(CommandClient.send(0L, "startserver", "", null))
        return if (reply.optBoolean("success", false)) 0 else 1
    }

    fun showAdbStartDialog() {
        Toast.makeText(App.context, "Error starting native ADB engine", Toast.LENGTH_LONG).show()
    }

    suspend fun sendCommand(command: String, client: AndroidDebugBridgeClient, device: Device): ShellResult {
        val r = client.execute(ShellCommandRequest(command), device.serial)
        return ShellResult(r.stdout, r.exitCode)
    }

    suspend fun getServerVersion(serial: String, client: AndroidDebugBridgeClient): Int =
        client.execute(GetAdbServerVersionRequest(), serial)

    /** What the installers need to know of the TV, read once it is connected. */
    suspend fun readDeviceInfo(client: AndroidDebugBridgeClient, serial: String): CurrentChannel {
        val props = client.execute(ShellCommandRequest("getprop"), serial).output
        val dpi = Regex("(\\d+)").find(client.execute(ShellCommandRequest("wm density"), serial).output)
            ?.value?.toInt() ?: 0
        return CurrentChannel.parse(props, dpi)
    }

    /**
     * Installs APKs through the engine (`adb install[-multiple] <flags>`, the flags from the install_flags
     * setting: executePackageInstallation); a failure resumes [continuation] with its error.
     */
    suspend fun installPackage(
        files: List<File>,
        handle: Long,
        client: AndroidDebugBridgeClient,
        continuation: CancellableContinuation<Boolean>,
        serial: String = ShellExecutor.instance.address,
    ) = executePackageInstallation(files, handle, serial, continuation)

    /** Pushes the APK to /data/local/tmp/<targetName> with the sync protocol, then `pm install`s it there. */
    suspend fun uploadFile(
        targetName: String,
        client: AndroidDebugBridgeClient,
        serial: String,
        file: File,
        onFailed: ((String, String) -> Unit)?,
        onStart: ((String) -> Unit)?,
    ): Boolean {
        onStart?.invoke(file.name)
        val remote = "/data/local/tmp/$targetName"
        if (!push(client, serial, file, remote, onFailed)) return false
        val quoted = "'" + remote.replace("'", "'\\''") + "'"
        val r = client.execute(ShellCommandRequest("pm install ${installArgs()} $quoted; rm -f $quoted"), serial)
        val ok = r.output.contains("Success")
        if (!ok) onFailed?.invoke(file.name, r.output.trim())
        return ok
    }

    suspend fun pullFile(
        target: File,
        source: String,
        startTime: Long,
        client: AndroidDebugBridgeClient,
        continuation: CancellableContinuation<Boolean>,
    ) {
        val ok = try {
            ShellFilePuller(target, source).pull(client, ShellExecutor.instance.findDeviceId())
            true
        } catch (e: Exception) {
            Log.e("pullFile", e.toString())
            false
        }
        if (continuation.isActive) continuation.resume(ok)
    }

    suspend fun pushFileToDevice(
        filePath: File,
        targetPath: String,
        startJobStartTime: Long,
        client: AndroidDebugBridgeClient,
        continuation: CancellableContinuation<Boolean>,
    ) {
        val serial = ShellExecutor.instance.findDeviceId()
        val ok = serial != null && try {
            push(client, serial, filePath, targetPath, null)
        } catch (e: Exception) {
            Log.e("pushFileToDevice", e.toString())
            false
        }
        if (continuation.isActive) continuation.resume(ok)
    }

    private suspend fun push(
        client: AndroidDebugBridgeClient,
        serial: String,
        file: File,
        remote: String,
        onFailed: ((String, String) -> Unit)?,
    ): Boolean {
        val transfer = StreamTransfer({ FileInputStream(file) }, file.name, file.length(), remote)
        val results = FileUploader(listOf(transfer), emptyList(), null, null, onFailed).uploadAll(client, serial)
        return results[file.name] == true
    }
}
