package dev.talbera.atvtools.adb

import kotlinx.coroutines.delay

suspend fun runProcessExitCode(builder: ProcessBuilder): Int {
    val process = builder.start()

    // опрашиваем каждые 16ms, чтобы не блокировать
    do {
        delay(16)
    } while (process.isAlive)

    // The loop ends only after the process exits, so exitValue does not throw.
    return process.exitValue()
}
