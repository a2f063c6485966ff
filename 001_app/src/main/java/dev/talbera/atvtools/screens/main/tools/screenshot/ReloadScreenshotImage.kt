/*
 * Bumps the retry counter, then enqueues the painter's current request again, so the overwritten
 * cache file is reread.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import androidx.compose.runtime.MutableIntState
import coil.ImageLoader
import coil.compose.AsyncImagePainter

internal fun reloadScreenshotImage(
    retryHash: MutableIntState,
    imageLoader: ImageLoader,
    painter: AsyncImagePainter
) {
    retryHash.intValue += 1
    imageLoader.enqueue(painter.request)
}
