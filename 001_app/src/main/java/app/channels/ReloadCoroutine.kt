package app.channels

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The job starts in viewModelScope, not the receiver scope, so it is not cancelled with the
 * caller.
 */
fun reloadCoroutine(viewModel: PermissionViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.viewModelScope.launch(Dispatchers.IO, block = StartInstallContinuation(viewModel, null))
}
