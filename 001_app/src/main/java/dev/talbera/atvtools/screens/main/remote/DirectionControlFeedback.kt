/*
 * Installs a haptic callback on the direction control view model once the screen's lifecycle
 * reaches RESUMED. The effect restarts when the lifecycle state, the view model or the vibrate
 * setting changes, so a setting change while resumed installs a fresh callback that captures the
 * new value.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState

/** При RESUMED ставим во ViewModel колбэк вибрации; вибрирует, только если VIBRATE=true. */
@Composable
internal fun DirectionControlFeedback(viewModel: DirectionControlViewModel) {
    val view = LocalView.current
    val vibrate by Config.VIBRATE.asStateValue

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val lifecycleState by lifecycle.currentStateAsState()
    LaunchedEffect(lifecycleState, viewModel, vibrate) {
        when (lifecycleState) {
            Lifecycle.State.RESUMED -> viewModel.onFeedback = {
                if (vibrate) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }

            // These states leave any earlier callback in place, and listing every state keeps the
            // when exhaustive.
            Lifecycle.State.DESTROYED,
            Lifecycle.State.INITIALIZED,
            Lifecycle.State.CREATED,
            Lifecycle.State.STARTED -> Unit // ничего
        }
    }
}
