package app.screenshot

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import kotlinx.coroutines.CoroutineScope

/** "Take another": a new refresh restarts the capture effect of the screenshot screen. */
class LaunchAction(
    private val showScreenshot: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val screenState: MutableState<ScreenState>,
    private val fileName: MutableState<String>,
    private val refreshState: MutableIntState,
    private val imageLoader: ImageLoader,
    private val imagePainter: AsyncImagePainter,
) : () -> Unit {
    override fun invoke() {
        showScreenshot.value = true
        refreshState.intValue++
    }
}
