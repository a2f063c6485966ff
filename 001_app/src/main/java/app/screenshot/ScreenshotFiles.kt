package app.screenshot

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import dev.talbera.atvtools.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The screenshot's files: the capture on the TV, its copy in the app cache, the gallery copy. */
object ScreenshotFiles {
    const val REMOTE = "/sdcard/.atvtools/screenshot.png"

    fun cached(context: Context) = File(context.cacheDir, "screenshot.png")

    /**
     * Takes a capture on the TV (screencap into shared storage) and pulls it into the cache. Gives
     * the screenshot's name, Screenshot_<yyyyMMddHHmmss>, or null when nothing came back.
     */
    suspend fun capture(context: Context): String? {
        val file = cached(context)
        file.delete()
        App.shell.runCommand("mkdir -p /sdcard/.atvtools && screencap -p $REMOTE", true)
        if (!App.shell.pullFile(file, REMOTE) || file.length() == 0L) return null
        return "Screenshot_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
    }

    /** Writes the bitmap to the gallery (Pictures/ATV Tools/<name>.png); gives its content uri. */
    fun save(context: Context, bitmap: Bitmap, name: String): Uri {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ATV Tools")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: error("no gallery entry for $name")
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }
}

/**
 * The screenshot screen's effect, restarted on each refresh: from the first refresh on it captures the
 * TV's screen and shows it (Success), or shows the placeholder (Empty) when the capture failed.
 */
class MessagePresenter(
    private val scope: CoroutineScope,
    private val screenState: MutableState<ScreenState>,
    private val context: Context,
    private val fileName: MutableState<String>,
    private val refreshState: MutableIntState,
    private val imageLoader: ImageLoader,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val job = if (refreshState.intValue > 0) scope.launch {
            screenState.value = ScreenState.Loading
            val name = withContext(Dispatchers.IO) { runCatching { ScreenshotFiles.capture(context) }.getOrNull() }
            if (name != null) {
                imageLoader.memoryCache?.clear()
                fileName.value = name
            }
            screenState.value = if (name != null) ScreenState.Success else ScreenState.Empty
        } else null
        return effectScope.onDispose { job?.cancel() }
    }
}

/** The first capture when the screen opens. */
class RequestFirstCapture(private val refreshState: MutableIntState) {
    operator fun invoke() {
        refreshState.intValue++
    }
}
