package app.ui2

import dev.talbera.atvtools.App
import kotlin.coroutines.cancellation.CancellationException

class InitAppJob(private val onError: (() -> Unit)?) {
    suspend fun run() {
        try {
            // Throwables that are not Exceptions, and cancellation, still propagate and skip the
            // callback.
            App.initializer.execute()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are ignored; the callback runs either way
        }
        onError?.invoke()
    }
}
