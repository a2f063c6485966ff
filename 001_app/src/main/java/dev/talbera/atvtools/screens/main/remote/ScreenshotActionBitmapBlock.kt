/*
 * Runs the in-memory screenshot capture on the IO dispatcher and passes its bitmap back unchanged.
 * The result is null when the capture fails.
 */
package dev.talbera.atvtools.screens.main.remote

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScreenshotActionBitmapBlock(
    private val context: Context,
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        return withContext(Dispatchers.IO, ScreenshotInMemoryBlock(context))
    }
}
