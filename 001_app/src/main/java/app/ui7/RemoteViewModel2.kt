/*
 * Keeps the selected index in a plain field and mirrors it in a StateFlow for collectors. loadData
 * launches a RefreshTask in viewModelScope, while restartJob cancels the tracked loadJob before
 * launching an UpdateJobTask, and onCleared cancels that job too. sendStatus sends key 23 with 1,
 * and dismissAndReport runs cleanupAction and then sends key 23 with 0; both are skipped when
 * remoteControl is null.
 */
package app.ui7

import actions.DefaultAction
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.App
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RemoteViewModel2(application: Application) : AndroidViewModel(application) {

    val _state = MutableStateFlow(0)
    val state: StateFlow<Int> = _state.asStateFlow()

    val enabledState = i0.b_2.p(false)

    @JvmField
    var selectedIndex = 0
    var retryCount = 0
    var lastUpdateTime = 0L
    var loadJob: Job? = null
    var cleanupAction: () -> Unit = DefaultAction(0)

    companion object {
        @JvmStatic
        fun sendStatus() {
            App.connectionManager.remoteControl?.sendKey(23, 1)
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
    }

    fun loadData() {
        viewModelScope.launch(block = RefreshTask(this))
    }

    fun restartJob() {
        // Cancelling first stops the old UpdateJobTask from running alongside the new one, so
        // loadJob always refers to the latest job.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(block = UpdateJobTask(this))
    }

    fun dismissAndReport() {
        cleanupAction()
        App.connectionManager.remoteControl?.sendKey(23, 0)
    }

    fun setSelectedIndex(index: Int) {
        // The field and the flow are set together so that direct reads and collectors see the same
        // index.
        selectedIndex = index
        _state.value = index
    }
}
