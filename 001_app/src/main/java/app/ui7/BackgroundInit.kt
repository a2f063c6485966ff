/*
 * Runs ScreenshotTask with the given context on the IO dispatcher and returns its result as the
 * background bitmap.
 */
package app.ui7

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initBackground(context: Context): androidx.compose.ui.graphics.ImageBitmap? {
    val dimens = LocalDimens
    return withContext(Dispatchers.IO) {
        ScreenshotTask(context)
    }
}
