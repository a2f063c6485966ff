package app.ui2

import dev.talbera.atvtools.App

class InitAppJob(private val onError: (() -> Unit)?) {
    suspend fun run() {
        try {
            // Throwables that are not Exceptions still propagate and skip the callback.
            App.initializer.execute()
        } catch (e: Exception) {
            // Failures are ignored; the callback runs either way
        }
        onError?.invoke()
    }
}
