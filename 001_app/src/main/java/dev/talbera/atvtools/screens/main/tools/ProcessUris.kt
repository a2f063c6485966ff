/*
 * Runs extraction on each picked URI in order, keeping the view model's progress counters and
 * failure list up to date. It then switches to the main dispatcher to show either the analysis or
 * the failures.
 */
package dev.talbera.atvtools.screens.main.tools

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import dev.talbera.atvtools.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processUris(
    viewModel: ToolsViewModel,
    result: List<Uri>,
    activity: MainActivity,
    context: Context,
    productsState: State<List<Product>?>,
) {
    // Resetting first means counts and failures describe only this batch.
    viewModel.failedFiles.clear()
    viewModel.processedEntries.clear()
    viewModel.processedCount.value = 0
    viewModel.isComplete.value = false
    viewModel.totalCount.value = result.size

    var allSucceeded = true
    result.forEach { uri ->
        viewModel.processedCount.value++
        val succeeded = viewModel.extractUri(uri)
        // The recorded name is whatever currentFileName holds after the attempt.
        if (!succeeded) viewModel.failedFiles.add(viewModel.currentFileName.value)
        // A single failure sends the whole batch to showFailures, but the remaining URIs are still
        // processed.
        allSucceeded = allSucceeded and succeeded
    }

    viewModel.isLoading.value = false
    if (allSucceeded) {
        withContext(Dispatchers.Main) {
            showAnalysis(activity, context, viewModel, productsState)
        }
    } else {
        withContext(Dispatchers.Main) {
            showFailures(viewModel, result)
        }
    }
}
