package dev.talbera.atvtools.screens.main.tools

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The tools' shell actions on the TV: trim caches, power off, the power key, send text. */
class ToolsViewModel : ViewModel() {
    val isTrimCachesRunning = mutableStateOf(false)
    val isRebooting = mutableStateOf(false)

    fun trimCaches() {
        isTrimCachesRunning.value = true
        viewModelScope.launch(Dispatchers.IO) { trimCaches(this@ToolsViewModel) }
    }

    fun powerOff() {
        isRebooting.value = true
        viewModelScope.launch(Dispatchers.IO) { rebootDevice(this@ToolsViewModel) }
    }

    fun pressPower() {
        viewModelScope.launch(Dispatchers.IO) { runKeySequence() }
    }

    fun sendText(text: String) {
        viewModelScope.launch(Dispatchers.IO) { SendTextInputJob(text)() }
    }
}

fun resetRebootState(viewModel: ToolsViewModel) {
    viewModel.isRebooting.value = false
}
