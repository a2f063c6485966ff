/*
 * Turns taps and drags on a direction pad into key events sent through App.adb.connection2, and
 * exposes a warning flag for when the remote is not connected. setDirection feeds directionState.
 * onDragStart collects its nonzero, changed values, sends a key-down, records the time and sets
 * oneTimeTimerCheck. onDragEnd then either sends one ACTION_MULTIPLE event when no key-down went
 * out, or holds the key at least DRAG_TIMER_MS before sending key-up. The expected order of calls
 * is onDragStart, then setDirection updates, then onDragEnd.
 */
package dev.talbera.atvtools.screens.main.remote

import android.app.Application
import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import codes.TvCodeProviderImpl
import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DirectionControlViewModel(application: Application) : AndroidViewModel(application) {

    private var dragJob: Job? = null
    private var dragStartTime: Long = 0L
    /**
     * Mirrors _directionState and is passed to sendKey as the key code; 0 means no direction.
     */
    private var currentDirection: Int = 0
    /**
     * Minimum hold between key-down and key-up; for example, a release 40 ms after key-down waits
     * 110 ms more.
     */
    private val DRAG_TIMER_MS = 150L

    // Состояние направления
    private val _directionState = MutableStateFlow(0)
    val directionState: StateFlow<Int> = _directionState.asStateFlow()

    // Состояние для отслеживания времени нажатия
    private val oneTimeTimerCheck = mutableStateOf(false)

    // Entries from TvCodeProvider
    private val entries: StateFlow<List<*>> = (App.appContainer.tvCodeProvider as TvCodeProviderImpl).entries

    // Hint visibility state
    val isHintVisible = mutableStateOf(false)

    // Показывает предупреждение, если пульт не подключён
    private val _showConnectWarning = MutableStateFlow(false)
    val showConnectWarning: StateFlow<Boolean> = _showConnectWarning.asStateFlow()

    // Функция для генерации фидбэка
    internal var onFeedback: () -> Unit = { }

    init {
        // The warning starts from isConnected or the flow's first value, then collect keeps it
        // equal to the inverse of the connection flag for the ViewModel's lifetime.
        viewModelScope.launch {
            // Initialize warning on first open based on current connection state
            if (!App.adb.isConnected()) {
                _showConnectWarning.value = true
            } else {
                // Handle cases when connection status changes over time
                _showConnectWarning.value = !Repositories.connectionFlow().first()
            }
            Repositories.connectionFlow().collect { value ->
                _showConnectWarning.value = !value
            }
        }
    }

    fun setDirection(direction: Int) {
        currentDirection = direction
        _directionState.value = direction
    }

    public override fun onCleared() {
        dragJob?.cancel()
    }

    fun onClick() {
        viewModelScope.launch {
            // Генерируем фидбэк
            onFeedback()

            val adb = App.adb
            adb.connection2?.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN)
            adb.connection2?.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP)
        }
    }

    fun onDragStart() {
        dragJob?.cancel()
        dragJob = viewModelScope.launch {
            // The filter skips the reset to 0, and distinctUntilChanged stops repeated key-downs
            // while one direction is held; switching to another nonzero direction sends another
            // key-down.
            directionState.filter { it != 0 }
                .distinctUntilChanged()
                .collect {
                    // Устанавливаем флаг для проверки в onDragEnd
                    oneTimeTimerCheck.value = true
                    // Запоминаем время начала перетаскивания
                    dragStartTime = System.currentTimeMillis()
                    // Отправляем действие
                    App.adb.connection2?.sendKey(currentDirection, KeyEvent.ACTION_DOWN)
                }
        }
    }

    fun onDragEnd() {
        Logger.d("Drag ended, oneTimeTimerCheck: ${oneTimeTimerCheck.value}")
        // Captured so the delayed key-up targets the drag that ended, even if a new drag starts
        // during the delay.
        val job = dragJob
        val direction = currentDirection
        viewModelScope.launch {
            // False means no key-down was sent for this drag, so the press goes out as a single
            // ACTION_MULTIPLE event instead of down and up.
            if (!oneTimeTimerCheck.value) {
                dragJob?.cancel()
                onFeedback()
                App.adb.connection2?.sendKey(currentDirection, KeyEvent.ACTION_MULTIPLE)
            } else {
                val elapsedTime = System.currentTimeMillis() - dragStartTime
                val remainingTime = DRAG_TIMER_MS - elapsedTime

                if (remainingTime > 0) {
                    delay(remainingTime)
                }

                App.adb.connection2?.sendKey(direction, KeyEvent.ACTION_UP)
                job?.cancel()
                // If onDragStart ran during the delay, dragJob is the newer job, so returning
                // leaves its flag and direction untouched.
                if (dragJob !== job) return@launch
                oneTimeTimerCheck.value = false
            }

            // Resetting to 0 is ignored by the filter in onDragStart, so it sends no key.
            setDirection(0)

            // The hint is never shown here
            withContext(Dispatchers.Main) {
                entries.value.isEmpty()
                if (false) {
                    isHintVisible.value = true
                }
            }
        }
    }
}
