package dev.talbera.atvtoolsserver

import android.view.KeyEvent
import kotlinx.coroutines.delay

class DelayedKeyUp(
    val delayMillis: Long,
    val service: InputService,
    val event: KeyEvent
) {
    suspend fun run() {
        delay(delayMillis)
        service.currentInputConnection?.sendKeyEvent(KeyEvent.changeAction(event, KeyEvent.ACTION_UP))
    }
}
