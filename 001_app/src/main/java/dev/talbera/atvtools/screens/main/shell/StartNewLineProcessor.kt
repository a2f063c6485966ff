package dev.talbera.atvtools.screens.main.shell

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Continuously collects incoming command output in batches of up to 500 lines and adds them to linesDeque,
 * trimming it to historyLimit.
 *
 * @param coroutineScope scope whose activity keeps the loop running
 */
internal suspend fun ShellViewModel.startNewLineProcessor(
    coroutineScope: CoroutineScope,
) {
    val batchBuffer = mutableListOf<String>()
    while (coroutineScope.isActive) {
        try {
            // Suspends until at least one line arrives, so an idle channel never spins the loop.
            batchBuffer.add(commandChannel.receive())
            while (batchBuffer.size < 500) {
                // Drains already-queued lines without suspending, capping a batch at 500.
                batchBuffer.add(commandChannel.tryReceive().getOrNull() ?: break)
            }
            if (batchBuffer.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    val batch = batchBuffer
                    linesDeque.addAll(batch)
                    if (linesDeque.size > historyLimit) {
                        // Drops the oldest lines; e.g. 1200 lines with a limit of 1000 removes the
                        // first 200.
                        linesDeque.removeRange(0, linesDeque.size - historyLimit)
                    }
                }
                batchBuffer.clear()
            }
        } catch (e: Exception) {
            // Errors raised after cancellation are not logged; otherwise the loop continues.
            if (coroutineScope.isActive) {
                val logger = Logger
                logger.tag(logTag)
                logger.d("Error in line processor", throwable = e)
            }
        }
    }
}
