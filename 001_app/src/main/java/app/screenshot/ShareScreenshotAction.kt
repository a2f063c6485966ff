package app.screenshot

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.toast.ToastHandler

/** The screenshot screen's Share button: hands the shown capture to a share sheet. */
class ShareScreenshotAction(
    private val context: Context,
    private val fileName: MutableState<String>,
    private val screenState: MutableState<ScreenState>,
    private val toastHandler: ToastHandler,
) : () -> Unit {
    override fun invoke() {
        if (screenState.value != ScreenState.Success) return
        val uri = FileProvider.getUriForFile(context, "dev.talbera.atvtools.fileprovider", ScreenshotFiles.cached(context))
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TITLE, fileName.value)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, fileName.value).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
