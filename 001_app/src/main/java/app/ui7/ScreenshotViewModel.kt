/*
 * Holds screen state: _uiState starts at LoadState.None, isLoading at false, and onDismiss at
 * IndexedLambda(0). lastTime and job are set from outside.
 */
package app.ui7

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.actions.IndexedLambda
import kotlinx.coroutines.Job

class ScreenshotViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var job: Job? = null

    @JvmField
    var lastTime: Long = 0L

    @JvmField
    val _uiState: i0.j0_2 = i0.b_2.p(LoadState.None)

    @JvmField
    val isLoading: i0.j0_2

    @JvmField
    var onDismiss: () -> Unit

    init {
        i0.b_2.o(0)
        isLoading = i0.b_2.p(false)
        onDismiss = IndexedLambda(0)
    }

    val uiState: LoadState
        get() = _uiState.value as LoadState

    public override fun onCleared() {
        // Cancels any running job when the view model is cleared. A null job is ignored.
        job?.cancel()
    }
}
