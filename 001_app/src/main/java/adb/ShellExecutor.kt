/*
 * Wraps one shared adb client as a singleton facade for a single target TV, identified by `host`
 * and `port`. Most operations first list devices and pick the first one in DEVICE state whose
 * serial contains `host`. When no such device is listed, they call `throttle`, which at most once
 * per 5 s or 60 s re-runs the adb server check and may show the start dialog. `ensureReady` caches
 * the server's idle state in `isIdle` so later calls can skip the check. Long transfers hand a
 * cancellable continuation to `AdbHost` helpers launched in `ioScope`, and cancelling the caller
 * also cancels that job. Mutable state (`host`, `port`, `isIdle`, `lastCheckTime`, `isRunning`,
 * `deviceCallback`, `remoteInput`) lives in plain vars on the single instance.
 */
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
import app.device.CurrentChannel
import com.malinskiy.adam.AndroidDebugBridgeClient
import com.malinskiy.adam.request.Feature
import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.FetchDeviceFeaturesRequest
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.misc.DisconnectDeviceRequest
import com.malinskiy.adam.request.misc.PairDeviceRequest

class ShellExecutor {
    /**
     * Joined with host as "host:port" for the default connect target and for address.
     */
    var port = 0
    /**
     * Guards monitorDevice so a call made while one is still running returns at once; every exit
     * path of monitorDevice sets it back to false.
     */
    private var isRunning = false
    /**
     * Holds the result of the last checkAdbIdle; ensureReady(true) skips the check while it is
     * true, and killServer or a failed check clears it.
     */
    private var isIdle = false
    /**
     * Wall-clock milliseconds of the last check started by throttle; it starts at 0, so the first
     * throttle call always runs the check.
     */
    private var lastCheckTime = 0L
    @JvmField var remoteInput: RemoteInput2? = null
    var listener: RemoteInput2?
        get() = remoteInput
        set(value) { remoteInput = value }
    /**
     * Set by connectAddress from readDeviceInfo, cleared by a successful disconnect, and read
     * through deviceInfo.
     */
    var deviceCallback: CurrentChannel? = null
    var eventChannel: ReceiveChannel<*>? = null
    /**
     * Computed only by setHost.
     */
    var isLocalHost = false
    @JvmField var host = ""

    companion object {
        // Shared instance, created on first use
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShellExecutor()
        }

        // the spellings the callers use for the shared instance
        val defaultInstance: ShellExecutor get() = instance
        /**
         * Without the JvmName the static getter would not be reachable from Java as instanceOf.
         */
        @JvmStatic @JvmName("instanceOf") fun getInstance(): ShellExecutor = instance
        fun instance(): ShellExecutor = instance
    }

    /**
     * Renamed for the JVM because the property's default getter getAdbClient() would clash with
     * the fun getAdbClient() declared below.
     */
    @get:JvmName("adbClientRef")
    val adbClient: AndroidDebugBridgeClient get() = AdbHost.client()

    /**
     * Transfer jobs launched here are not children of the caller, so each suspending transfer
     * links cancellation by hand through invokeOnCancellation.
     */
    private val ioScope: CoroutineScope? = CoroutineScope(Dispatchers.IO)
    val backgroundScope = CoroutineScope(Dispatchers.IO)

    init {
        Log.d("ADB", "ShellExecutor created")
    }

    //连接device
    suspend fun connect(target: String = "$host:$port", allowLoopback: Boolean = true, useMdns: Boolean = false): String? {
        // Passing false forces a fresh idle check even when isIdle is already true.
        ensureReady(false)
        return withContext(Dispatchers.IO) {
            // AdbHost.connect returns the connected serial or null; connectAddress relies on that
            // null to report failure.
            AdbHost.connect(target, allowLoopback, this@ShellExecutor, useMdns)
        }
    }

    suspend fun disconnect() {
        try {
            // Uses the current host and port; deviceCallback is cleared only when the request
            // succeeds, and any exception is logged and swallowed.
            adbClient.execute(DisconnectDeviceRequest(host, port), null)
            deviceCallback = null
        } catch (e: Exception) {
            Log.e("disconnect", e.toString())
        }
    }

    suspend fun findDeviceId(): String? {
        return try {
            adbClient.execute(ListDevicesRequest(), null)
                .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }?.serial
        } catch (e: Exception) {
            Log.e("findDeviceId", e.toString())
            null
        }
    }

    // "--user <id> " arguments for every user, or a single empty entry when there is only one user
    suspend fun userArgs(): List<String> {
        // Zero users also yields the single empty entry, so callers always loop at least once.
        val users = listUserIds()
        if (users.size <= 1) {
            return listOf("")
        }
        // For users "0" and "10" this gives ["--user 0 ", "--user 10 "]; the trailing space lets a
        // caller put the entry directly before the rest of a command.
        return users.map { "--user $it " }
    }

    suspend fun listUserIds(): List<String> {
        // showError is false, so a missing device does not trigger throttle; a null result or null
        // output gives an empty list.
        val commandResult = runCommand("pm list users", false) ?: return emptyList()
        val output = commandResult.output ?: return emptyList()
        // Captures the digits after "UserInfo{", so the line "UserInfo{10:Work:30} running" yields
        // "10".
        val regex = Regex("UserInfo\\{(\\d+):")
        val matches = regex.findAll(output)
        return matches.map { result ->
            val (userId) = result.destructured
            userId
        }.toList()
    }

    suspend fun installFiles(files: List<File>): Boolean {
        // The device listing is outside the try, so an adb error here reaches the caller instead
        // of returning false.
        val deviceAddress = adbClient.execute(ListDevicesRequest(), null)
            .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }?.serial
        if (deviceAddress != null) {
            // Suspends until executePackageInstallation resumes the continuation: true, or its error
            // (logged, false).
            return try { suspendCancellableCoroutine { cancellable ->
                val startTime = System.nanoTime()
                val future = ioScope?.launch {
                    // AdbHost.installPackage resumes the continuation with the outcome; until then
                    // this coroutine stays suspended.
                    AdbHost.installPackage(files, startTime, adbClient, cancellable, deviceAddress)
                }
                cancellable.invokeOnCancellation {
                    Log.d("cancel deviceId", "" + (System.nanoTime() - startTime))
                    future?.cancel()
                }
            } } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled caller is not turned into a plain false
                // result.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e("installPackage", e.message.toString())
                false
            }
        }
        // Reached only when no matching device is listed.
        throttle(true)
        return false
    }

    suspend fun installFile(file: File) = installFiles(listOf(file))

    //检查连接状态，避免频繁提示
    suspend fun throttle(immediate: Boolean = true) {
        val now = System.currentTimeMillis()
        // Example: a check ran at t=0; a call with immediate=true at t=3000 has diff 3000, not
        // over 5000, so it is skipped; one at t=6000 runs.
        val interval = if (immediate) 5_000L else 60_000L
        val diff = now - lastCheckTime
        if (diff > interval) {
            // The timestamp is stored before the check runs, so calls within the window skip even
            // if this check fails.
            lastCheckTime = now
            // checkAdbStart calls ensureReady(false), which moves the idle check to IO and shows
            // the dialog on Main.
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
        val serial = adbClient.execute(ListDevicesRequest(), null)
            .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }?.serial
        if (serial == null) {
            // With no device, onFailed gets the file name and a localized error string, and
            // nothing is uploaded.
            val error = App.current().getString(R.string.error)
            Log.e("installPackage", "no device")
            onFailed?.invoke(
                file.name,
                error
            )
            return false
        }
        val result = withContext(Dispatchers.IO) {
            // Arguments go in the order onFailed, then onStart; the result is the upload's own
            // Boolean.
            AdbHost.uploadFile(targetName, adbClient, serial, file, onFailed, onStart)
        }
        Log.d("installPackage", "result $result")
        return result
    }

    suspend fun execShell(command: String, arg: String): String? {
        ensureReady()
        try {
            // Sends an adb pairing request: pair and pairWithCode pass the address as command and
            // the pairing code as arg; the server's reply string or null is returned.
            return adbClient.execute(PairDeviceRequest(command, arg), null)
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
        val serial = adbClient.execute(ListDevicesRequest(), null)
            .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }?.serial
        if (serial == null) {
            val error = App.current().getString(R.string.error)
            Log.e("installPackages", "no device")
            // Every requested file is reported as failed and mapped to false.
            files.forEach {
                onFailed?.invoke(it.fileName, error)
            }
            return files.associate { it.fileName to false }
        }
        val client = adbClient
        // Despite its name, serialNo holds the device's feature list, which FileUploader receives
        // along with the transfers.
        val serialNo = client.execute(FetchDeviceFeaturesRequest(serial), null)
        // onStart gets each progress update's file name; onFinished is not passed to the uploader
        // but called afterwards.
        val results = FileUploader(files, serialNo, { p: SyncProgress -> onStart?.invoke(p.fileName) }, null, onFailed)
            .uploadAll(client, serial)
        // onFinished runs once per file whose result is true, with an empty second argument, only
        // after the whole batch ends.
        results.filterValues { it }.keys.forEach { onFinished?.invoke(it, "") }
        return results
    }

    suspend fun reconnectIfNeeded() {
        ensureReady()
        Log.i("ADB", "ADB ready, connecting")
        val serialNo = adbClient.execute(ListDevicesRequest(), null)
            .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }?.serial
        // AdbHost.reconnect runs only when a matching device is already listed; otherwise only the
        // throttled server check happens.
        if (serialNo == null) {
            throttle(true)
            return
        }
        withContext(Dispatchers.IO) {
            AdbHost.reconnect(this@ShellExecutor)
        }
    }

    fun setHost(host: String) {
        this.host = host
        // Builds whose ABIs include x86 or x86_64 always get isLocalHost false, like a blank host.
        val isEmulator = Build.SUPPORTED_ABIS.any {
            it.equals("x86", ignoreCase = true) || it.equals("x86_64", ignoreCase = true)
        }
        isLocalHost = if (isEmulator || host.isBlank()) {
            false
        } else {
            try {
                // getByName may perform a DNS lookup for a name, so setHost can block; any
                // exception makes isLocalHost false.
                val addr = InetAddress.getByName(host)
                if (addr.isLoopbackAddress || host.equals("localhost", ignoreCase = true)) true
                else {
                    var found = false
                    // Checks every address of every network interface for an exact textual match
                    // with host; the inner break ends only the inner loop, and the outer loop then
                    // stops because found is true.
                    val ifaces = NetworkInterface.getNetworkInterfaces()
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
    ): ShellResult? {
        // Unlike listUserIds, a missing device here triggers throttle unless showError is false.
        ensureReady()
        Log.i("ADB", "ADB ready, connecting")
        val device = adbClient.execute(ListDevicesRequest(), null)
            .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }
        if (device == null) {
            if (showError) {
                throttle(true)
            }
            return null
        } else {
            return withContext(Dispatchers.IO) {
                // The whole device entry, not just its serial, is passed to AdbHost.sendCommand.
                AdbHost.sendCommand(command, adbClient, device)
            }
        }
    }

    suspend fun ensureReady(isImmediate: Boolean = true) {
        // The cached fast path applies only when isImmediate is true; ensureReady(false) always
        // checks again.
        if (isIdle && isImmediate) {
            return
        }
        try {
            val exitCode = withContext(Dispatchers.IO) {
                AdbHost.checkAdbIdle()
            }
            // Only exit code 0 counts as idle. Any other code shows the start dialog, and an
            // exception other than cancellation just clears the flag.
            isIdle = exitCode == 0
            Log.i("ADB", "checkAdbIdle $isIdle")
            if (isIdle) {
                return
            }
            // The start dialog is shown on the main thread, while the check itself ran on IO.
            withContext(Dispatchers.Main.immediate) {
                AdbHost.showAdbStartDialog()
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.e("ADB", "isIdle Error $e")
            isIdle = false
        }
    }

    suspend fun monitorDevice() {
        if (isRunning) {
            return
        }
        isRunning = true
        // If listing fails, the guard is cleared before the error is rethrown so a later call can
        // run.
        val entries = try {
            adbClient.execute(ListDevicesRequest(), null)
        } catch (e: Exception) {
            isRunning = false
            throw e
        }
        val entry = entries.find { it.state == DeviceState.DEVICE && it.serial.contains(host) }
        if (entry == null) {
            // A missing device uses the 60 s throttle window rather than 5 s.
            throttle(false)
            isRunning = false
            return
        }
        try {
            Log.i("Test", "Monitoring device ${entry.serial}")
            withContext(Dispatchers.IO) {
                // Errors from the version query are logged and not rethrown; finally always clears
                // the guard.
                AdbHost.getServerVersion(entry.serial, adbClient)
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
    ): Boolean {
        val entries = adbClient.execute(ListDevicesRequest(), null)
        val deviceEntry = entries.firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }
        return if (deviceEntry != null) {
            suspendCancellableCoroutine { continuation ->
                val startTime = System.nanoTime()
                val job = ioScope?.launch {
                    // AdbHost.pullFile resumes the continuation; cancelling the caller cancels
                    // this job.
                    AdbHost.pullFile(targetPath, sourcePath, startTime, adbClient, continuation)
                }
                continuation.invokeOnCancellation { job?.cancel() }
            }
        } else {
            throttle(true)
            false
        }
    }

    suspend fun pushFileToDevice(filePath: File, targetPath: String): Boolean {
        val devices = adbClient.execute(ListDevicesRequest(), null)
        val device = devices.firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }
        return if (device != null) {
            suspendCancellableCoroutine { continuation ->
                val startTime = System.nanoTime()
                val job = ioScope?.launch {
                    // Named arguments pass the start time, client and continuation to the helper,
                    // which resumes the continuation with the result.
                    AdbHost.pushFileToDevice(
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

    /**
     * True only when the matching device reports the SHELL_V2 feature; with no device it runs the
     * 60 s throttle and returns false.
     */
    suspend fun supportsShellV2(): Boolean {
        val entry = adbClient.execute(ListDevicesRequest(), null)
            .firstOrNull { it.state == DeviceState.DEVICE && it.serial.contains(host) }
        if (entry == null) {
            throttle(false)
            return false
        } else {
            return adbClient.execute(FetchDeviceFeaturesRequest(entry.serial), null)
                .contains(Feature.SHELL_V2)
        }
    }

    // ---- The one ADB facade: App.adb, adbManager, adbConnection, shell, shellExecutor, ... are this
    // object; the spellings below are the ones their callers use. ----

    val address: String get() = "$host:$port"
    /**
     * Like serial below, this is the "host:port" string, not a serial read back from adb.
     */
    val deviceAddress: String get() = address
    val serial: String get() = address
    /** The adb server's port (the native engine's -P). */
    val serverPort: Int get() = nativebridge.NativeBridge.serverPort
    /** The connected TV's ABIs, SDK, locale and densities; null until connected. */
    val deviceInfo: CurrentChannel? get() = deviceCallback
    /**
     * Forces a fresh idle check, as throttle needs.
     */
    private suspend fun checkAdbStart() = ensureReady(false)

    /** Connects host:port; true when the TV answered. */
    suspend fun connect(host: String, port: Int, secure: Boolean = false): Boolean =
        connectAddress("$host:$port")

    suspend fun connectAddress(address: String, allowLoopback: Boolean = true, useMdns: Boolean = false): Boolean {
        // A null serial returns false and leaves deviceCallback and remoteInput as they were.
        val serial = connect(address, allowLoopback, useMdns) ?: return false
        // A failed device-info read only logs and leaves deviceCallback null; the connect still
        // counts as success.
        deviceCallback = try {
            AdbHost.readDeviceInfo(adbClient, serial)
        } catch (e: Exception) {
            Log.e("connect", e.toString())
            null
        }
        // The remote input is kept and pointed at the new TV; one is made only when there is none.
        (remoteInput ?: RemoteInput2().also { remoteInput = it }).reconnect(serial)
        return true
    }

    suspend fun reconnect() = reconnectIfNeeded()
    /**
     * Requires a non-empty host and a DEVICE-state entry whose serial contains host.
     */
    suspend fun isConnected(): Boolean = host.isNotEmpty() && findDeviceId() != null
    suspend fun checkConnection(address: String = this.address): Boolean =
        adbClient.execute(ListDevicesRequest(), null).any { it.state == DeviceState.DEVICE && it.serial == address }
    suspend fun ensureConnected() {
        // Does nothing while host is empty.
        if (host.isNotEmpty() && !isConnected()) reconnectIfNeeded()
    }
    suspend fun awaitShell() = ensureConnected()
    suspend fun ensureServerRunning(immediate: Boolean = true) = ensureReady(immediate)
    /** Stops the adb server (the native engine's "killserver"); the next call starts it again. */
    suspend fun killServer(): Boolean = withContext(Dispatchers.IO) {
        // Cleared first so the next ensureReady checks the server again and may show the start
        // dialog.
        isIdle = false
        // The reply is parsed as JSON; a missing "success" field counts as false.
        org.json.JSONObject(command.CommandClient.send(0L, "killserver", "", App.context)).optBoolean("success", false)
    }
    fun isEnabled(): Boolean = host.isNotEmpty()

    suspend fun pair(address: String, code: String): String? = execShell(address, code)
    suspend fun pairWithCode(address: String, code: String): String? = execShell(address, code)

    fun getClient(): AndroidDebugBridgeClient = adbClient
    fun getAdbClient(): AndroidDebugBridgeClient = adbClient
    fun adbClient(): AndroidDebugBridgeClient = adbClient
    suspend fun <T> execute(request: com.malinskiy.adam.request.ComplexRequest<T>, serial: String?): T =
        adbClient.execute(request, serial)

    // shell spellings: the Boolean is runCommand's showError
    suspend fun execute(cmd: String, waitForExit: Boolean = true): ShellResult? = runCommand(cmd, waitForExit)
    suspend fun run(cmd: String, showError: Boolean = true): ShellResult? = runCommand(cmd, showError)
    suspend fun shell(cmd: String, useRoot: Boolean = true): ShellResult? = runCommand(cmd, useRoot)
    suspend fun runShellCommand(cmd: String, showError: Boolean = true): ShellResult? = runCommand(cmd, showError)
    suspend fun executeShell(cmd: String, showError: Boolean = true): ShellResult? = runCommand(cmd, showError)
    suspend fun executeShellCommand(cmd: String, showError: Boolean = true): ShellResult? = runCommand(cmd, showError)
    suspend fun sendCommand(cmd: String, showError: Boolean = true): ShellResult? = runCommand(cmd, showError)
    suspend fun runShell(cmd: String, showError: Boolean = true): ShellResult? = runCommand(cmd, showError)
    suspend fun userPrefixes(): List<String> = userArgs()

    // files and packages
    suspend fun pull(devicePath: String, localFile: File): Boolean = pullFile(localFile, devicePath)

    /** Pulls remotePath into target, reporting the bytes so far; false on failure or when isCancelled says so. */
    suspend fun pullFile(remotePath: String, target: File, onProgress: (Long) -> Unit, isCancelled: () -> Boolean): Boolean {
        // With no device, the check is throttled and false is returned.
        val serial = findDeviceId() ?: return false.also { throttle(true) }
        return try {
            transfer.ShellFilePuller(target, remotePath).pull(adbClient, serial) {
                // isCancelled is polled on each progress callback; the thrown exception is caught
                // below, so a user cancel returns false.
                if (isCancelled()) throw java.util.concurrent.CancellationException("Cancelled by user")
                // Progress is the local file's current length in bytes.
                onProgress(target.length())
            }
            true
        } catch (e: Exception) {
            Log.e("pullFile", e.toString())
            false
        }
    }

    /** Uploads the transfers with the sync protocol; onProgress gets the bytes sent of the whole batch. */
    suspend fun runFileOperation(
        files: List<StreamTransfer>,
        onProgress: (Long) -> Unit,
        onFileDone: () -> Unit,
        onError: () -> Unit,
    ): Map<String, Boolean> {
        val serial = findDeviceId() ?: return files.associate { it.fileName to false }.also { throttle(true) }
        // Example: files of 1,500,000 and 500,000 bytes give total 2,000,000, so overallProgress
        // 0.25 is reported as 500,000.
        val total = files.sumOf { it.fileSize }
        val features = adbClient.execute(FetchDeviceFeaturesRequest(serial), null)
        // The failure callback ignores the file name and message and only signals onError.
        val results = FileUploader(files, features, { p -> onProgress((p.overallProgress * total).toLong()) }, null) { _, _ -> onError() }
            .uploadAll(adbClient, serial)
        // onFileDone runs once per successful file, after the whole batch.
        results.values.filter { it }.forEach { onFileDone() }
        return results
    }
    suspend fun push(filePath: File, targetPath: String): Boolean = pushFileToDevice(filePath, targetPath)
    suspend fun pushFile(filePath: File, targetPath: String): Boolean = pushFileToDevice(filePath, targetPath)
    suspend fun installMultiple(files: List<File>): Boolean = installFiles(files)

    /** Pulls remotePath with a size check, reporting progress every 150 ms; false (and onError) on failure. */
    suspend fun download(
        remotePath: String,
        localFile: File,
        onProgress: (FileProgress?) -> Unit,
        onError: ((String, String) -> Unit)?,
    ): Boolean {
        val serial = findDeviceId() ?: return false.also { throttle(true) }
        // With no device this returns false before FileDownloader is created, and onError is not
        // called.
        return FileDownloader(remotePath, adbClient, serial, localFile, onError, onProgress).download()
    }
    suspend fun install(file: File): Boolean = installFiles(listOf(file))
}
