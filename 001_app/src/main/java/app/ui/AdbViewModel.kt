/*
 * Runs a bundled adb binary as child processes to keep an interactive shell open on the device at
 * App.device.host:App.device.port, and exposes the shell's state to Compose and LiveData.
 * startShell launches the long-lived `adb shell` process, reads the shell's PID, sends an initial
 * `echo shell:$(pwd)` marker and starts the reader coroutines. After that, sendCommand writes
 * lines to the process's stdin. findMaxShellPid and killShellProcesses run separate one-shot adb
 * invocations to find and signal the shell's child processes. shutdown tears down the process,
 * jobs and scope, and replaces both channels with fresh ones.
 */
package app.ui

import android.app.Application
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.App
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintStream
import java.io.PrintWriter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class AdbViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val zoomState = mutableFloatStateOf(1f)

    val zoom: FloatState = zoomState

    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)

    private var adbProcess: Process? = null
    /**
     * The adb executable ships as a native library; startProcess puts this path in front of every
     * argument list.
     */
    private val adbPath: String = App.applicationContext().applicationInfo.nativeLibraryDir + "/libadb.so"
    /**
     * Set by startShell and cleared only when it fails or by shutdown, so a second start during or
     * after a successful start returns false.
     */
    private var starting = false
    /**
     * 0 means unknown, and findMaxShellPid then returns 0 without querying the device.
     */
    private var shellPid = 0
    private var running = false
    private var pending = false
    private var resultChannel = Channel<Char?>()

    private val stdoutBuffer = mutableStateListOf<String>()
    private val stdoutMax = 25
    private val stderrBuffer = mutableStateListOf<String>()
    private val stderrMax = 100
    private val historyBuffer = mutableStateListOf<String>()
    private val commandMutex = Mutex()
    /**
     * Matches ANSI SGR colour sequences such as ESC[1;32m.
     */
    private val ansiRegex = "\\x1b\\[[0-9;]*m".toRegex()

    private val outputBuilder = StringBuilder()
    private val errorBuilder = StringBuilder()

    private val _statusMessage = mutableStateOf<String?>(null)
    val statusMessage: State<String?> = _statusMessage

    private val timeoutMs = 10 * 1000

    /**
     * Unlimited capacity means sending never suspends; a closed channel cannot be reused, so
     * shutdown installs a new one.
     */
    private var commandChannel = Channel<String>(Channel.UNLIMITED)

    private var readJob: Job? = null
    private var monitorJob: Job? = null
    private var shutdownRequested = false
    private var lineReceiver: ReceiveChannel<*>? = null

    var isAdbRunning by mutableStateOf(false)
        private set

    var isLoading by mutableStateOf(false)
        private set

    var isConnected by mutableStateOf(false)
        private set

    private val _readyLiveData = MutableLiveData<Boolean>()

    val readyLiveData: LiveData<Boolean> get() = _readyLiveData

    /**
     * Swallows uncaught failures in scope, and SupervisorJob keeps one failing child from
     * cancelling its siblings.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private var scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + exceptionHandler
    )

    /**
     * Everything started here runs in viewModelScope, so it is cancelled when the ViewModel is
     * cleared; the two launches without a dispatcher run on the main thread.
     */
    init {
        viewModelScope.launch { processCommands() }
        viewModelScope.launch(Dispatchers.IO) { monitorProcessState() }
        viewModelScope.launch(Dispatchers.IO) { watchAdbProcess() }
        viewModelScope.launch(Dispatchers.IO) { watchConfigChanges() }
        viewModelScope.launch(Dispatchers.IO) { restoreShellIfPossible() }
        viewModelScope.launch { observeShellState() }
    }

    private val callback: () -> Unit = { startMonitor() }

    private suspend fun startShell(): Boolean {
        if (starting) return false
        return try {
            starting = true
            shutdownRequested = false
            adbProcess = startProcess(
                true,
                listOf(
                    "-P", "10202", "-s",
                    "${App.device.host}:${App.device.port}",
                    "shell",
                )
            )
            // Must run before readOutputLoop starts, because both read the same stdout and the
            // loop would otherwise consume the PID line.
            readShellPid()
            sendCommand("echo shell:$(pwd)", false)
            // Cancels any earlier reader so that two loops never compete for the same stream.
            readJob?.cancel()
            readJob = viewModelScope.launch(Dispatchers.IO) { readOutputLoop() }
            viewModelScope.launch(Dispatchers.IO) { readErrorLoop() }
            viewModelScope.launch(Dispatchers.Main) { readOutputBuffer() }
            true
        } catch (e: Exception) {
            PrefsStorage.dispatchError()
            starting = false
            false
        }
    }

    // Sends the signal to the shell's child processes until none is left
    private suspend fun killShellProcesses(pid: Int) {
        // Each pass signals only the highest child PID, waits 400 ms for the process table to
        // settle, then queries again; with children 812 and 815, it kills 815, then 812, then gets
        // 0 and stops.
        var maxPid = findMaxShellPid()
        while (maxPid > 0) {
            startProcess(
                false,
                listOf(
                    "-P", "10202", "-s",
                    "${App.device.host}:${App.device.port}",
                    "shell", "kill", "-$pid", maxPid.toString()
                )
            ).waitFor()
            delay(400)
            maxPid = findMaxShellPid()
        }
    }

    override fun onCleared() {
        shutdown()
    }

    /**
     * When returnErrorStream is true, stderr is merged into inputStream; HOME and the working
     * directory point adb's files at app-private storage.
     */
    fun startProcess(returnErrorStream: Boolean, args: List<String>): Process {
        val command = args.toMutableList().apply { add(0, adbPath) }
        val builder = ProcessBuilder(command).directory(App.applicationContext().filesDir)
        if (returnErrorStream) builder.redirectErrorStream(true)
        builder.environment()["HOME"] = App.applicationContext().filesDir.path
        builder.environment()["TMPDIR"] = App.applicationContext().cacheDir.path
        return builder.start()
    }

    /**
     * Hops to the main thread because stdoutBuffer is Compose snapshot state, while callers such
     * as sendCommand may run on IO.
     */
    fun appendLog(line: String) {
        viewModelScope.launch(Dispatchers.Main) {
            stdoutBuffer.add(line)
        }
    }

    fun shutdown() {
        // Set first so that watcher coroutines can tell a requested stop from a crash.
        shutdownRequested = true
        lineReceiver?.cancel()
        lineReceiver = null
        runCatching { resultChannel.close() }
        resultChannel = Channel()
        adbProcess?.destroy()
        adbProcess = null
        monitorJob?.cancel()
        monitorJob = null
        readJob?.cancel()
        readJob = null
        scope.cancel()
        commandChannel.close()
        commandChannel = Channel(Channel.UNLIMITED)
        starting = false
        running = false
        // Main.immediate applies the change at once when already on the main thread; the next
        // line's setValue is itself allowed only on the main thread.
        viewModelScope.launch(Dispatchers.Main.immediate) { isAdbRunning = false }
        _readyLiveData.value = true
    }

    // Highest PID among the processes started from the shell, 0 if there is none
    fun findMaxShellPid(): Int {
        if (shellPid == 0) return 0
        // The pipe is passed through adb and executed by the device's shell, so grep runs
        // remotely; this call blocks the calling thread.
        val inputStream = startProcess(
            true,
            listOf(
                "-P", "10202", "-s",
                "${App.device.host}:${App.device.port}",
                "shell", "ps", "|", "grep", "-w", shellPid.toString()
            )
        ).inputStream
        return BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { reader ->
            reader.lineSequence()
                .mapNotNull { line ->
                    val columns = line.trim().split(Regex("\\s+"))
                    // Column 1 is the PID and column 2 the parent PID, so "shell 815 790 …" with
                    // shellPid 790 yields 815, while the shell's own line is dropped.
                    if (columns.getOrNull(2)?.toIntOrNull() == shellPid) columns.getOrNull(1)?.toIntOrNull() else null
                }
                .maxOrNull() ?: 0
        }
    }

    suspend fun readShellPid() {
        if (adbProcess == null || adbProcess!!.outputStream == null) return
        if (adbProcess?.inputStream == null) return
        val out = PrintWriter(adbProcess!!.outputStream, true)
        val input = BufferedReader(InputStreamReader(adbProcess!!.inputStream, Charsets.UTF_8), 8192)
        // "\$\$" sends a literal $$, which the shell expands to its own PID on the first output
        // line.
        out.println("echo \$\$")
        out.flush()
        var pidLine: String? = null
        withContext(Dispatchers.IO) {
            // Strips prompt characters, so "$ 790" becomes "790"; anything non-numeric leaves
            // shellPid at 0.
            pidLine = input.readLine()?.replace(Regex("[$ #]"), "")?.trim()
        }
        shellPid = pidLine?.toIntOrNull() ?: 0
        PrefsStorage.dispatchEmpty()
    }

    fun startMonitor() {
        // Does nothing while a start is in progress or the monitor is already running; callback
        // wraps this call.
        if (running || starting) return
        monitorJob?.cancel()
        monitorJob = viewModelScope.launch(Dispatchers.Default) { monitorLoop() }
        viewModelScope.launch(Dispatchers.IO) { handleCommands() }
    }

    fun sendCommand(command: String, annotate: Boolean) {
        if (adbProcess == null || adbProcess!!.outputStream == null) return
        val output = PrintStream(adbProcess!!.outputStream)
        if (annotate) appendLog(command)
        // When annotate is true, "ls" becomes "ls && echo shell:$(pwd)", so the directory marker
        // appears only after the command succeeds.
        output.println(if (annotate) "$command && echo shell:$(pwd)" else command)
        output.flush()
    }
}
