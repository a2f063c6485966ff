package app.ui5

import android.content.Context
import app.runtime.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.BooleanFlagEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Reads the persisted boolean setting, stores its inverse, then runs the
 * follow-up action with the previous value on the main thread.
 */
internal object LoadBooleanAndApply {
    @JvmStatic
    suspend fun run(context: Context) {
        // Suspends until the first value; the cast throws if it is not a Boolean.
        val previousValue = AppSettingsHolder.settings.observeAutoScrollShell().first() as Boolean
        val settings = AppSettingsHolder.settings
        val applyScope = ComposeGroups.scopeFor(App, settings)
        // Stores the inverse, so true becomes false and false becomes true.
        CloseableUtils.runWith(applyScope, BooleanFlagEmitter(settings, !previousValue, null))
        // The action receives the value from before the toggle and runs on the main thread.
        withContext(Dispatchers.Main, ShowToastAction(context, null, previousValue))
    }
}
