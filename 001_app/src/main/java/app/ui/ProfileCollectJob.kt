package app.ui

import app.service.AppSettingsHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Collects the enabled setting and restarts the view model's monitor whenever it changes. */
class ProfileCollectJob(
    private val owner: AdbViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts null, so the first emitted setting is only recorded and does not restart the
        // monitor.
        val lastValue = Ref.ObjectRef<Boolean>()
        AppSettingsHolder.instance.enabledFlow()
            .collect(
                StateCollector(0, owner, lastValue),
            )
    }
}
