package app.actions

import adb.ConflictResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks how to resolve a file name conflict and remembers answers that apply to all files. */
class ConflictResolveCoroutine(
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke(fileName: String): ConflictResolution =
        viewModel.resolution ?: run {
        withContext(Dispatchers.Main, ConflictPromptTask(viewModel, fileName, null))
        viewModel.pending.await()
            .also { resolved ->
                when (resolved) {
                    // Only the *_ALL answers are remembered. Any other answer applies to this one
                    // file only.
                    ConflictResolution.REPLACE_ALL,
                    ConflictResolution.SKIP_ALL,
                    ConflictResolution.KEEP_BOTH_ALL ->
                        viewModel.resolution = resolved
                    else -> {}
                }
            }
        }
}
