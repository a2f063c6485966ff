/*
 * Saves the image held in imageState under the current name and reports the outcome. The drawable
 * is turned into a bitmap and written, and then CopiedFile runs on Dispatchers.Main with the
 * status state and the save result. Any exception, including a failed cast when imageState does
 * not hold a SuccessState, sets the status to false and shows the save-failed error.
 */
package app.screenshot

import android.content.Context
import androidx.compose.runtime.MutableState
import app.graphics.BitmapConverter
import app.hid.MessagePresenter
import app.hid.MessageType
import dev.talbera.atvtools.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveImageCoroutine(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val imageState: MutableState<ImageState>,
    private val statusState: MutableState<Boolean>,
    private val statusSink: Lazy<MessagePresenter>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val image = imageState.value as SuccessState
            val saved = ScreenshotFiles.save(
                context,
                BitmapConverter.toBitmap(image.drawable),
                nameState.value
            )
            withContext(Dispatchers.Main, CopiedFile(context, statusState, saved))
        } catch (error: Exception) {
            statusState.value = false
            // This class reads statusSink.value only on the failure path.
            statusSink.value.showResult(
                MessageType.ERROR,
                context.getString(R.string.save_failed)
            )
        }
    }
}
