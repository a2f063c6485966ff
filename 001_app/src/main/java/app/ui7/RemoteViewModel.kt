/*
 * Exposes remote screen state as read-only StateFlows backed by private mutable flows, and starts
 * SocketPollLoop on the IO dispatcher as soon as it is created. That loop runs until
 * viewModelScope is cancelled. The overlay flag and the selected index live in the companion, so
 * every instance and toggleOverlay share them, and the selection's backing flow is the one held by
 * remote.RemoteViewModel.
 */
package app.ui7

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.support.StatusFlow
import dev.talbera.atvtools.App
import app.service.AppSettingsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.settings.SettingsValueFlow

class RemoteViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts true, so loading is reported before any result arrives.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _scanning = MutableStateFlow(false)
    val scanning: StateFlow<Boolean> = _scanning.asStateFlow()

    private val _devices = MutableStateFlow<List<GoogleDevice>>(emptyList())
    val devices: StateFlow<List<GoogleDevice>> = _devices.asStateFlow()

    private val _busy = MutableStateFlow(false)

    val status = AppSettingsHolder.settings
        .let { settings ->
            val settingsFlow: Flow<*> = i0.j.v(App, settings)
            StatusFlow(SettingsValueFlow(settingsFlow, settings, 14), 4)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AppIcons.icons
        )

    val overlayVisible: StateFlow<Boolean> = _overlayVisible.asStateFlow()

    val selectedIndex: StateFlow<Int> = _selectedIndex.asStateFlow()

    var onCancel: () -> Unit = ConfigParams(0)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            SocketPollLoop(this@RemoteViewModel)
        }
    }

    companion object {
        private val _selectedIndex = remote.RemoteViewModel.selectedIndex
        private val _overlayVisible = MutableStateFlow(false)

        fun toggleOverlay() {
            // Flipping true to false also sets the selection to -1. Opening the overlay leaves the
            // selection unchanged.
            _overlayVisible.value = !_overlayVisible.value
            // Closing the overlay clears the selection
            if (!_overlayVisible.value) _selectedIndex.value = -1
        }
    }
}
