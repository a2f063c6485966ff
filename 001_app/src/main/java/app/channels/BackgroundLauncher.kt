/*
 * Implements a no-argument function that, when called, launches one background coroutine in the
 * view model's viewModelScope on Dispatchers.IO, picking the coroutine body by the function index.
 * The launched work is cancelled together with that scope when the ViewModel is cleared. Every
 * body is constructed with the view model and null.
 */
package app.channels

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Launches one of the view model's background coroutines on the IO dispatcher.
 */
class BackgroundLauncher(
    val viewModel: PermissionViewModel,
    val function: Int // selects which coroutine invoke() launches
) : () -> Unit {

    override fun invoke() {
        // Index 2 and every value outside 0..5, negatives included, launch
        // GrantPermissionsContinuation, so an unexpected index still starts the permission grant.
        when (function) {
            0 -> viewModel.viewModelScope.launch(Dispatchers.IO, block = CheckInstallationContinuation(viewModel, null))
            1 -> viewModel.viewModelScope.launch(Dispatchers.IO, block = SetLoadingCoroutine(viewModel, null))
            2 -> viewModel.viewModelScope.launch(Dispatchers.IO, block = GrantPermissionsContinuation(viewModel, null))
            3 -> viewModel.viewModelScope.launch(Dispatchers.IO, block = LoadChannelsCoroutine(viewModel, null))
            4 -> viewModel.viewModelScope.launch(Dispatchers.IO, block = StartInstallContinuation(viewModel, null))
            5 -> viewModel.viewModelScope.launch(Dispatchers.IO, block = InstallServerContinuation(viewModel, null))
            else -> viewModel.viewModelScope.launch(Dispatchers.IO, block = GrantPermissionsContinuation(viewModel, null))
        }
    }
}
