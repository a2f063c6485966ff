/*
 * Builds a Coil request for the cached screenshot file, enqueues it on the given loader, and
 * writes the outcome into imageState. A Drawable result becomes ImageState.Success, and any other
 * result sets Loading.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import java.io.File

internal fun loadScreenshotImage(
    context: Context,
    file: File,
    retryHash: MutableIntState,
    imageLoader: ImageLoader,
    imageState: MutableState<ImageState>,
) {
    // Один и тот же обработчик используется и для ошибки, и для успеха
    val updateImageState: (Any?) -> Unit = { result -> // Передаем `imageState`
        imageState.value = when (result) {
            is Drawable -> ImageState.Success(result) // Оборачиваем drawable в Success
            else -> ImageState.Loading
        }
    }
    // The path never changes, so the retry_hash parameter and the disabled memory and disk caches
    // make the loader reread the file on each request.
    val request = ImageRequest.Builder(context)
        .data(file.absolutePath)
        .setParameter("retry_hash", retryHash.intValue)
        .target(onError = updateImageState, onSuccess = updateImageState)
        .memoryCachePolicy(CachePolicy.DISABLED)
        .diskCachePolicy(CachePolicy.DISABLED)
        .build()
    // The call returns at once; imageState changes later, when the target's callbacks fire.
    imageLoader.enqueue(request)
}
