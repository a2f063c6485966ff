package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/** State of the on-screen d-pad: the direction under the finger and the pending press. */
class DpadViewViewModel : ViewModel() {
    var job: Job? = null
    val direction = mutableStateOf(Direction.None)
    val pressed = mutableStateOf(false)
    val released = mutableStateOf(false)
    val items = mutableStateOf(emptyList<Any>())
    var lastPressTime = 0L
    var hapticCallback: () -> Unit = {}

    fun currentKey(): Direction = direction.value
}
