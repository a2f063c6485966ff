/*
 * Renders one of the foreground service's overlay screens, chosen by kind. Kind 0 shows
 * ScreenLambda under the service's configuration. Kind 1 supplies the service's touch helper as
 * LocalTouchHelper and then renders itself again with kind 2. Every other kind shows the popup
 * backed by a MirrorViewModel.
 */
package app.service

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.locals.LocalTouchHelper
import app.player.ScreenLambda
import app.state.RemoteUiState
import app.ui7.ComposeScreens
import app.ui7.MirrorViewModel
import app.ui7.TouchscreenSettings
import dev.talbera.atvtools.DeviceForegroundService

class TvContentLambda(
    val service: DeviceForegroundService,
    val navigator: TouchscreenSettings,
    val themeState: RemoteUiState,
    val autoMode: Boolean,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val configurationState = service.configurationState

                // The current value is installed as LocalConfiguration, while ScreenLambda
                // receives the state holder itself.
                CompositionLocalProvider(
                    LocalConfiguration provides configurationState.value
                ) {
                    ScreenLambda(configurationState, service, navigator, themeState, autoMode)()
                }
            }
            1 -> {
                val touchHelper = service.touchHelper
                CompositionLocalProvider(LocalTouchHelper provides touchHelper) {
                    // The recursion is one level deep: kind 2 falls into the else branch, so the
                    // popup sees the touch helper provided here.
                    TvContentLambda(service, navigator, themeState, autoMode, 2)() // Chama Popup
                }
            }
            else -> {
                val application =
                    LocalContext.current.applicationContext as Application
                // The factory runs only when the nearest ViewModelStoreOwner has no
                // MirrorViewModel yet; later recompositions get the same instance.
                val mirrorViewModel: MirrorViewModel = viewModel(factory = viewModelFactory {
                    initializer {
                        MirrorViewModel(application)
                    }
                })

                // miniPlayerParams is force-unwrapped, so the service must have it set before this
                // branch composes.
                ComposeScreens.PopupContent(
                    navigatorCamera = navigator,
                    isLandscape = true,
                    mirrorViewModel = mirrorViewModel,
                    windowManager = service.windowManager,
                    miniPlayerParams = service.miniPlayerParams!!,
                    // Estado
                    themeState = themeState,
                    autoMode = autoMode
                )
            }
        }
    }
}
