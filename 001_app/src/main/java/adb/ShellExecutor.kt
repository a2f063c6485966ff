package adb

import android.os.Build
import android.util.Log
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import u5.CurrentChannel

class ShellExecutor {
    private var port = 0
    private var isRunning = false
    private var isIdle = false
    private var lastCheckTime = 0L
    var listener: RemoteInput2? = null
    var deviceCallback: CurrentChannel? = null
    var eventChannel: ReceiveChannel<*>? = null
    var isLocalHost = false
    private var host = ""

    companion object {
        // Shared instance, created on first use
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShellExecutor()
        }
    }

    val adbClient: J7.f by lazy {
        J7.f()
    }

    private val ioScope: CoroutineScope? = CoroutineScope(Dispatchers.IO)
    val backgroundScope = CoroutineScope(Dispatchers.IO)

    init {
        Log.d("ADB", "ShellExecutor created")
    }

    //连接device
    suspend fun connect(target: String = "$host:$port", allowLoopback: Boolean = true, useMdns: Boolean = false): String? {
        // Always probes, even if an earlier probe succeeded.
        ensureReady(false)
        return withContext(Dispatchers.IO) {
            DeviceConnector.connect(target, allowLoopback, this@ShellExecutor, useMdns)
        }
    }

    suspend fun disconnect() {
        try {
            adbClient.a(P7.b_2(host, port), null)
            // Cleared only when the call above succeeds. After an exception the callback is kept.
            deviceCallback = null
        } catch (e: Exception) {
            Log.e("disconnect", e.toString())
        }
    }

    suspend fun findDeviceId(): String? {
        return try {
            adbClient.a(O7.h_2(), null)
                .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }?.a
        } catch (e: Exception) {
            Log.e("findDeviceId", e.toString())
            null
        }
    }

    // "--user <id> " arguments for every user, or a single empty entry when there is only one user
    suspend fun userArgs(): List<String> {
        val users = listUserIds()
        if (users.size <= 1) {
            return listOf("")
        }
        return users.map { "--user $it " }
    }

    suspend fun listUserIds(): List<String> {
        // Passes false so a missing device does not trigger the connection check.
        val commandResult = runCommand("pm list users", false) ?: return emptyList()
        val output = commandResult.a() ?: return emptyList()
        // Captures the leading digits, e.g. "UserInfo{10:Work:30}" gives "10".
        val regex = Regex("UserInfo\\{(\\d+):")
        val matches = regex.findAll(output)
        return matches.map { result ->
            val (userId) = result.destructured
            userId
        }.toList()
    }

    suspend fun installFiles(files: List<File>): Any {
        // The first entry in state DEVICE whose name contains host as a substring is used.
        val deviceAddress = adbClient.a(O7.h_2(), null)
            .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }?.a
        if (deviceAddress != null) {
            // Suspends until DeviceConnector resumes the continuation. Its result is returned as
            // is.
            return suspendCancellableCoroutine { cancellable ->
                val startTime = System.nanoTime()
                val future = ioScope?.launch {
                    DeviceConnector.installPackage(files, startTime, adbClient, cancellable)
                }
                // Cancelling the caller also cancels the transfer job. The log shows elapsed
                // nanoseconds.
                cancellable.invokeOnCancellation {
                    Log.d("cancel deviceId", "" + (System.nanoTime() - startTime))
                    future?.cancel()
                }
            }
        }
        // No matching device: run the connection check and report false.
        throttle(true)
        return false
    }

    suspend fun installFile(file: File) = installFiles(listOf(file))

    //检查连接状态，避免频繁提示
    suspend fun throttle(immediate: Boolean = true) {
        val now = System.currentTimeMillis()
        // Immediate callers may re-check after 5 s; background callers (supportsShellV2,
        // monitorDevice) wait 60 s. lastCheckTime starts at 0, so the first call always checks.
        val interval = if (immediate) 5_000L else 60_000L
        val diff = now - lastCheckTime
        if (diff > interval) {
            // Stamped only when the check runs, so calls inside the window are dropped rather than
            // queued.
            lastCheckTime = now
            withContext(Dispatchers.Main.immediate) {
                checkAdbStart()
            }
        }
    }

    suspend fun installPackage(
        targetName: String,
        file: File,
        onStart: ((String) -> Unit)?,
        onFailed: ((String, String) -> Unit)?
    ): Boolean {
        Log.d("installPackage", file.absolutePath)
        val serial = adbClient.a(O7.h_2(), null)
            .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }?.a
        if (serial == null) {
            val error = App.current().getString(R.string.error)
            Log.e("installPackage", "no device")
            onFailed?.invoke(
                file.name,
                error
            )
            return false
        }
        val result = withContext(Dispatchers.IO) {
            DeviceConnector.uploadFile(targetName, adbClient, serial, file, onFailed, onStart)
        }
        Log.d("installPackage", "result $result")
        return result
    }

    suspend fun execShell(command: String, arg: String): String? {
        ensureReady()
        try {
            // Errors are logged and turned into null, so callers cannot tell them apart from a
            // null reply.
            return adbClient.a(P7.c_2(command, arg), null)
        } catch (e: Exception) {
            Log.e("execShell", e.toString())
        }
        return null
    }

    suspend fun installPackages(
        files: List<StreamTransfer>,
        onStart: ((String) -> Unit)?,
        onFinished: ((String, String) -> Unit)?,
        onFailed: ((String, String) -> Unit)?,
    ): Map<String, Boolean> {
        val serial = adbClient.a(O7.h_2(), null)
            .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }?.a
        if (serial == null) {
            val error = App.current().getString(R.string.error)
            Log.e("installPackages", "no device")
            // Every file is reported through onFailed and mapped to false, so the result still
            // covers all inputs.
            files.forEach {
                onFailed?.invoke(it.b, error)
            }
            return files.associate { it.b to false }
        }
        val client = adbClient
        val serialNo = client.a(O7.f(serial), null)
        return FileUploader(files, serialNo, onStart, onFinished, onFailed).uploadAll(client, serial)
    }

    suspend fun reconnectIfNeeded() {
        ensureReady()
        Log.i("ADB", "ADB ready, connecting")
        val serialNo = adbClient.a(O7.h_2(), null)
            .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }?.a
        if (serialNo == null) {
            throttle(true)
            return
        }
        withContext(Dispatchers.IO) {
            DeviceConnector.reconnect(this@ShellExecutor)
        }
    }

    fun setHost(host: String) {
        this.host = host
        val isEmulator = Build.SUPPORTED_ABIS.any {
            it.equals("x86", ignoreCase = true) || it.equals("x86_64", ignoreCase = true)
        }
        // Any x86 or x86_64 ABI, or a blank host, means never local.
        isLocalHost = if (isEmulator || host.isBlank()) {
            false
        } else {
            try {
                // May resolve the name over DNS, so this can block the calling thread.
                val addr = InetAddress.getByName(host)
                if (addr.isLoopbackAddress || host.equals("localhost", ignoreCase = true)) true
                else {
                    var found = false
                    val ifaces = NetworkInterface.getNetworkInterfaces()
                    // The inner break exits only the inner loop; found stops the outer one.
                    while (!found && ifaces.hasMoreElements()) {
                        val iface = ifaces.nextElement()
                        val addrs = iface.inetAddresses
                        while (addrs.hasMoreElements()) {
                            if (addrs.nextElement().hostAddress == host) {
                                found = true
                                break
                            }
                        }
                    }
                    // Local when the host equals one of this device's own interface addresses,
                    // e.g. its own Wi-Fi IP.
                    found
                }
            } catch (ex: Exception) {
                false
            }
        }
    }

    suspend fun runCommand(
        command: String,
        showError: Boolean = true,
    ): Q7.b_2? {
        ensureReady()
        Log.i("ADB", "ADB ready, connecting")
        val device = adbClient.a(O7.h_2(), null)
            .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }
        if (device == null) {
            // With showError false, a missing device returns null without any check.
            if (showError) {
                throttle(true)
            }
            return null
        } else {
            return withContext(Dispatchers.IO) {
                DeviceConnector.sendCommand(command, adbClient, device)
            }
        }
    }

    suspend fun ensureReady(isImmediate: Boolean = true) {
        // A cached idle result skips the probe only for immediate callers; connect passes false to
        // force a fresh probe.
        if (isIdle && isImmediate) {
            return
        }
        try {
            val exitCode = withContext(Dispatchers.IO) {
                DeviceConnector.checkAdbIdle()
            }
            // Only exit code 0 counts as idle. Any other code shows the start dialog, and an
            // exception just clears the flag.
            isIdle = exitCode == 0
            Log.i("ADB", "checkAdbIdle $isIdle")
            if (isIdle) {
                return
            }
            withContext(Dispatchers.Main.immediate) {
                DeviceConnector.showAdbStartDialog()
            }
        } catch (e: Exception) {
            Log.e("ADB", "isIdle Error $e")
            isIdle = false
        }
    }

    suspend fun monitorDevice() {
        // Guards against overlapping runs. It is reset on the early return and in finally, so a
        // failure cannot leave it stuck.
        if (isRunning) {
            return
        }
        isRunning = true
        val entries = adbClient.a(O7.h_2(), null)
        val entry = entries.find { it.b == O7.d_2.DEVICE && it.a.contains(host) }
        if (entry == null) {
            throttle(false)
            isRunning = false
            return
        }
        try {
            Log.i("Test", "Monitoring device ${entry.a}")
            withContext(Dispatchers.IO) {
                DeviceConnector.getServerVersion(entry.a, adbClient)
            }
        } catch (e: Exception) {
            Log.e("Test", e.toString())
        } finally {
            isRunning = false
        }
    }

    suspend fun pullFile(
        targetPath: File,
        sourcePath: String,
    ): Any {
        val entries = adbClient.a(O7.h_2(), null)
        val deviceEntry = entries.firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }
        return if (deviceEntry != null) {
            suspendCancellableCoroutine { continuation ->
                val startTime = System.nanoTime()
                val job = ioScope?.launch {
                    DeviceConnector.pullFile(targetPath, sourcePath, startTime, adbClient, continuation)
                }
                continuation.invokeOnCancellation { job?.cancel() }
            }
        } else {
            throttle(true)
            false
        }
    }

    suspend fun pushFileToDevice(filePath: File, targetPath: String): Any {
        val devices = adbClient.a(O7.h_2(), null)
        val device = devices.firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }
        return if (device != null) {
            suspendCancellableCoroutine { continuation ->
                val startTime = System.nanoTime()
                val job = ioScope?.launch {
                    DeviceConnector.pushFileToDevice(
                        filePath = filePath,
                        targetPath = targetPath,
                        startJobStartTime = startTime,
                        client = adbClient,
                        continuation = continuation
                    )
                }
                continuation.invokeOnCancellation { job?.cancel() }
            }
        } else {
            throttle(true)
            false
        }
    }

    suspend fun supportsShellV2(): Boolean {
        val entry = adbClient.a(O7.h_2(), null)
            .firstOrNull { it.b == O7.d_2.DEVICE && it.a.contains(host) }
        if (entry == null) {
            // Uses the 60 s interval, so repeated capability queries do not keep re-checking.
            throttle(false)
            return false
        } else {
            return adbClient.a(O7.f(entry.a), null)
                .contains(N7.d_2.SHELL_V2)
        }
    }
}
