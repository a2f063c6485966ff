package dev.talbera.atvtoolsserver

import androidx.lifecycle.g_2
import h0.i_2
import kotlinx.coroutines.delay

class DelayedSurfaceRelease(
    val config: i_2,
    val surfaceHolder: TouchRequest
) {
    suspend fun run() {
        delay(config.a)
        g_2.t(surfaceHolder)
    }
}
