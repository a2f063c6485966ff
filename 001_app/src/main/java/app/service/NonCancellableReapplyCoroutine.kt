/*
 * Applies settings through a FlagWriter inside an action scope built from the shared settings,
 * then may refresh the remote input. All of it runs under NonCancellable, so the work goes on even
 * if the caller is cancelled.
 */
package app.service

import androidx.compose.runtime.MutableState
import app.compose.ComposeGroups
import app.settings.FlagWriter
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun nonCancellableReapplyCoroutine(force: Boolean, skipCheck: Boolean, isVisible: MutableState<Boolean>) {
    withContext(NonCancellable) {
        val settings = AppSettingsHolder.settings
        CloseableUtils.withScope(
            ComposeGroups.actionScope(App.context, settings),
            FlagWriter(settings, force),
        )
        // Refresh only when the check is not skipped, the controls are hidden and a remote input
        // exists.
        if (!skipCheck && !isVisible.value) {
            val input = App.remoteHolder.remoteInput
            if (input != null) {
                input.refresh(null)
            }
        }
    }
}
