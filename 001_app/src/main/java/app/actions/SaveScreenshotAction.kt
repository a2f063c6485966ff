package app.actions

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.screenshot.ScreenState
import app.screenshot.ScreenshotFiles
import app.toast.ToastHandler
import dev.talbera.atvtools.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The screenshot screen's Save button: writes the shown capture to the gallery under its name. */
class SaveScreenshotAction(
    private val showError: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val fileName: MutableState<String>,
    private val screenState: MutableState<ScreenState>,
    private val toastHandler: ToastHandler,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val saved = screenState.value == ScreenState.Success && withContext(Dispatchers.IO) {
                runCatching {
                    val bitmap = BitmapFactory.decodeFile(ScreenshotFiles.cached(context).path)!!
                    ScreenshotFiles.save(context, bitmap, fileName.value)
                }.isSuccess
            }
            withContext(Dispatchers.Main) {
                showError.value = !saved
                toastHandler.show(context.getString(if (saved) R.string.screenshot_saved else R.string.save_failed))
            }
        }
    }
}
