/*
 * Enables an input method through the app shell and, only if that succeeds, reloads a set of
 * boolean Compose states from shared preferences on the IO dispatcher. Failures from either step
 * are held rather than thrown at once, so listState is always cleared on the main thread first.
 * The held error is then rethrown to the caller.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableInputServiceTask(
    private val keys: Set<String>,
    private val screenState: MutableState<Boolean>,
    private val volumeState: MutableState<Boolean>,
    private val wifiState: MutableState<Boolean>,
    private val micState: MutableState<Boolean>,
    private val videoState: MutableState<Boolean>,
    private val hdmiState: MutableState<Boolean>,
    private val focusState: MutableState<Boolean>,
    private val logState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val listState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        var failure: Throwable? = null
        // runCatching captures every Throwable, cancellation included, so control always reaches
        // the listState reset below.
        runCatching {
            App.shell.execute("ime enable dev.talbera.atvtoolsserver/.InputService", false)
        }.onFailure {
            failure = it
        }
        // Skipping the reload after a shell failure means the shell error is the one that gets
        // rethrown.
        if (failure == null) {
            runCatching {
                withContext(Dispatchers.IO) {
                    readSharedPrefs(
                        screenState,
                        volumeState,
                        wifiState,
                        micState,
                        videoState,
                        hdmiState,
                        focusState,
                        logState,
                        errorState,
                        keys,
                        false,
                    )
                }
            }.onFailure { failure = it }
        }
        withContext(Dispatchers.Main) {
            listState.value = false
        }
        failure?.let { throw it }
    }
}
