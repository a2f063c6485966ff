package dev.talbera.atvtools.screens.main.shell

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.malinskiy.adam.request.shell.v2.ShellCommandInputChunk
import dev.talbera.atvtools.App
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.Repositories
import logging.Logger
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ShellViewModel(application: Application) : AndroidViewModel(application) {
    internal val fontScale = mutableFloatStateOf(1f)
    val linesDeque = mutableStateListOf<String>()
    val loadingState = mutableStateOf(false)
    val busyState = mutableStateOf(false)
    val connectedState = mutableStateOf(false)
    val bookmarks = mutableStateListOf<String>()

    internal val adbBinaryPath: String = "${AppContextHolder.get().applicationInfo.nativeLibraryDir}/libadb.so"
    val fontScaleRef: MutableState<Float> = fontScale
    val closeEvent = MutableLiveData(false)

    internal val processMutex = Mutex()
    private val bookmarkMutex = Mutex()
    private val lineBuilder = StringBuilder()
    private val ansiEscapeRegex = Regex("\\x1b\\[[0-9;]*m")

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val logger = Logger
        logger.tag(logTag)
        logger.d("Coroutine error", arrayOf<Any>(), throwable)
    }
    internal var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    val outputFlow = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    internal val historyLimit = 10_000
    internal var commandChannel = Channel<String>(Channel.UNLIMITED)
    val history = mutableStateListOf<String>()
    internal val recentLimit = 25
    internal val bookmarkLimit = 100
    internal val pathState = mutableStateOf<String?>(null)
    val pathStateRef: MutableState<String?> = pathState
    internal var shellProcess: Process? = null
    internal var inputChannel = Channel<ShellCommandInputChunk>()
    private var shellPid: Int = 0
    private val pendingInput = StringBuilder()
    val stderrOutput = StringBuilder()
    internal var processorStopped = false
    private var outputJob: Job? = null
    private var lineJob: Job? = null
    private var observeJob: Job? = null
    internal var lineReceiver: ReceiveChannel<*>? = null

    internal var serverStarted = false
    internal var serverReady = false

    internal var closed = false
    internal val logTag = "ShellViewModel"

    init {
        viewModelScope.launch { loadHistory() }
        viewModelScope.launch(Dispatchers.IO) { loadBookmarks() }

        viewModelScope.launch(Dispatchers.IO) {
            // A null lastDevice means the first emission only records the device without closing
            // the session.
            var lastDevice: Any? = null
            Repositories.repository.devices().collect { device ->
                // Restart the shell session when the connected device changes
                if (lastDevice != null && device != lastDevice) {
                    close()
                }
                lastDevice = device
            }
        }
        viewModelScope.launch(Dispatchers.IO) { Repositories.repository.paths().collect { items -> pathState.value = items.firstOrNull() } }
        // Blank history entries are filtered out here and in loadHistory.
        viewModelScope.launch(Dispatchers.IO) { Repositories.repository.history().collect { items -> withContext(Dispatchers.Main) { history.clear(); history.addAll(items.filter { it.isNotBlank() }) } } }
        viewModelScope.launch {
            Repositories.repository.shellFontScale().collect { scale ->
                fontScaleRef.value = scale
            }
        }
    }

    val lifecycleCallback = ShellState(this)

    private suspend fun loadHistory() {
        val items = Repositories.repository.history().first()
        history.clear()
        history.addAll(items.filter { it.isNotBlank() })
    }

    private suspend fun loadBookmarks() {
        bookmarks.clear()
        bookmarks.addAll(Repositories.repository.bookmarks())
    }

    fun addCommandToLinesDeque(command: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // The output list is capped at historyLimit (10,000) lines by dropping the oldest. It
            // is changed on Main because it is Compose state.
            if (linesDeque.size >= historyLimit) linesDeque.removeAt(0)
            linesDeque.add(command)
        }
    }

    fun startProcess(redirectErrors: Boolean, args: List<String>): Process {
        val ctx = AppContextHolder.get()
        val command = listOf(adbBinaryPath) + args
        val builder = ProcessBuilder(command)
            .directory(ctx.filesDir)
        // Merging stderr into stdout lets one reader see error text in order with normal output.
        if (redirectErrors) builder.redirectErrorStream(true)
        builder.environment()
            .apply {
                // HOME and TMPDIR point at app-private directories the process can write to.
                put("HOME", ctx.filesDir.path)
                put("TMPDIR", ctx.cacheDir.path)
            }
        return builder.start()
    }

    fun sendCommand(command: String, recordCommand: Boolean = true) {
        val process = shellProcess ?: return
        val writer = PrintStream(process.outputStream ?: return)
        if (recordCommand) addCommandToLinesDeque(command)
        // Recorded commands get a pwd marker so processLines can track the directory. Because of
        // &&, a failing command emits no marker and the shown path stays unchanged.
        writer.println(if (recordCommand) "$command && echo shell:\$(pwd)" else command)
        writer.flush()
    }

    fun startNewLineProcessor() {
        // This guard keeps a second line processor and adb process from starting while a session
        // is active.
        if (processorStopped || serverStarted) return
        lineJob?.cancel()
        lineJob = viewModelScope.launch(Dispatchers.Default) {
            processLines()
        }
        viewModelScope.launch(Dispatchers.IO) { initServer() }
    }

    private suspend fun readProcessOutput() {
        val process = shellProcess ?: return
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val charBuffer = CharArray(8192)
        while (true) {
            // close() destroys the process, which closes the stream under a blocked read.
            val read = try { reader.read(charBuffer) } catch (e: java.io.IOException) { -1 }
            // -1 means end of stream, which happens when the adb process exits.
            if (read == -1) break
            val output = String(charBuffer, 0, read)
            handleOutput(output)
            if (output.isNotEmpty()) {
                outputFlow.emit(output)
            }
        }
    }

    // Splits raw output into lines and queues them without ANSI color codes
    internal fun handleOutput(output: String) {
        for (char in output) {
            if (char == '\n') {
                // A chunk may end mid-line, so the partial line stays in lineBuilder until the
                // next newline arrives. trimEnd drops the CR of CRLF endings.
                val sanitizedLine = lineBuilder.toString().trimEnd('\r')
                // The channel is unlimited, so trySend only fails after close(), and lines
                // arriving then are dropped.
                commandChannel.trySend(sanitizedLine.replace(ansiEscapeRegex, ""))
                lineBuilder.setLength(0)
            } else {
                lineBuilder.append(char)
            }
        }
    }

    private suspend fun watchServer() {
        val process = shellProcess ?: return
        process.waitFor()
        // Once the process exits, if it still belongs to the current session, the flags are cleared
        // so a later startNewLineProcessor can start a new session.
        processMutex.withLock {
            if (shellProcess === process) {
                serverStarted = false
                serverReady = false
            }
        }
    }

    private suspend fun observeMain() {
        outputFlow.collect { output ->
            if (output.isNotEmpty() && !serverReady) {
                serverReady = true
                connectedState.value = true
                loadingState.value = false
            }
        }
    }

    internal suspend fun initServer(): Boolean {
        if (serverStarted) return false
        try {
            serverStarted = true
            closed = false
            shellProcess = startProcess(
                true,
                listOf(
                    "-P", "10202",
                    "-s", "${App.adbDevice.host}:${App.adbDevice.port}",
                    "shell"
                )
            )

            // The PID must be read before readProcessOutput starts, or that reader would consume
            // the line printed by echo $$.
            getShellPid()
            sendCommand("echo shell:\$(pwd)", false)

            outputJob?.cancel()
            outputJob = viewModelScope.launch(Dispatchers.IO) { readProcessOutput() }

            viewModelScope.launch(Dispatchers.IO) { watchServer() }
            observeJob?.cancel()
            observeJob = viewModelScope.launch(Dispatchers.Main) { observeMain() }
            return true
        } catch (e: Exception) {
            val logger = Logger
            logger.tag(logTag)
            logger.d("Failed to init server mode", arrayOf<Any>(), e)
            // The flag is cleared on failure so a later call can retry.
            serverStarted = false
            return false
        }
    }

    private suspend fun processLines() {
        // lineReceiver marks a shell v2 (adam) session; the server path reads commandChannel here.
        val receiver = commandChannel
        for (line in receiver) {
            withContext(Dispatchers.Main) {
                // Any line starting with shell: is taken as the directory marker and never added
                // to the visible output.
                if (line.startsWith("shell:")) {
                    pathState.value = line.removePrefix("shell:")
                } else {
                    if (linesDeque.size >= historyLimit) linesDeque.removeAt(0)
                    linesDeque.add(line)
                }
            }
        }
    }

    // Sends the signal to the shell's child processes until none are left or one outlives it
    suspend fun interruptShell(signal: Int) {
        var maxPid = getMaxShellPid()
        // Each pass kills the highest matching PID. The 400 ms pause gives it time to exit before
        // ps is queried again.
        while (maxPid > 0) {
            startProcess(
                false,
                listOf(
                    "-P", "10202",
                    "-s", "${App.adbDevice.host}:${App.adbDevice.port}",
                    "shell", "kill", "-$signal", maxPid.toString()
                )
            ).waitFor()
            delay(400)
            val nextPid = getMaxShellPid()
            if (nextPid == maxPid) break
            maxPid = nextPid
        }
    }

    fun getMaxShellPid(): Int {
        // Zero means the PID is unknown, and returning 0 ends interruptShell's loop at once.
        if (shellPid == 0) return 0
        val process = startProcess(
            true,
            listOf(
                "-P", "10202",
                "-s", "${App.adbDevice.host}:${App.adbDevice.port}",
                "shell", "ps", "|", "grep", "-w", shellPid.toString()
            )
        )
        return process.inputStream
            .bufferedReader()
            .use { reader ->
                reader.lineSequence()
                    .mapNotNull { line -> line.trim().split("\\s+".toRegex()).getOrNull(1)?.toIntOrNull() }
                    // The shell's own line matches too; only its children are interrupted.
                    .filter { it != shellPid }
                    .maxByOrNull { it } ?: 0
            }
    }

    suspend fun getShellPid() {
        val w = PrintWriter(shellProcess?.outputStream ?: return, true)
        val r = BufferedReader(InputStreamReader(shellProcess?.inputStream ?: return, Charsets.UTF_8))
        // $$ expands to the remote shell's own PID. A missing or non-numeric reply leaves shellPid
        // at 0, which disables interruptShell.
        w.println("echo \$\$")
        w.flush()
        var output: String? = null
        withContext(Dispatchers.IO) {
            output = r.readLine()?.trim()
        }
        shellPid = output?.toIntOrNull() ?: 0
        val logger = Logger
        logger.tag(logTag)
        logger.log("Shell PID: $shellPid")
    }

    fun addBookmark(command: String) {
        // Blank commands are ignored. After each change, the list is reloaded from the repository
        // instead of being edited in place.
        if (command.isBlank()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            bookmarkMutex.withLock {
                Repositories.repository.insertBookmark(command)
                bookmarks.clear()
                bookmarks.addAll(Repositories.repository.bookmarks())
            }
        }
    }

    fun removeBookmark(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            bookmarkMutex.withLock {
                Repositories.repository.deleteBookmark(index)
                bookmarks.clear()
                bookmarks.addAll(Repositories.repository.bookmarks())
            }
        }
    }

    fun updateBookmark(index: Int, newCommand: String) {
        if (newCommand.isBlank()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            bookmarkMutex.withLock {
                Repositories.repository.updateBookmark(index, newCommand)
                bookmarks.clear()
                bookmarks.addAll(Repositories.repository.bookmarks())
            }
        }
    }

    override fun onCleared() {
        close()
    }

    fun close() {
        closed = true
        lineReceiver?.cancel()
        lineReceiver = null
        runCatching { inputChannel.close() }
        // A new input channel replaces the closed one for the same reason.
        inputChannel = Channel()
        shellProcess?.destroy()
        shellProcess = null
        lineJob?.cancel()
        lineJob = null
        outputJob?.cancel()
        outputJob = null
        scope.cancel()
        commandChannel.close()
        // A closed channel cannot be reopened, so a fresh one is created for the next
        // processLines.
        commandChannel = Channel(Channel.UNLIMITED)
        serverStarted = false
        processorStopped = false
        // These flags are reset on the main thread, where observeMain sets them.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            serverReady = false
            connectedState.value = false
        }
        closeEvent.postValue(true)
    }
}
