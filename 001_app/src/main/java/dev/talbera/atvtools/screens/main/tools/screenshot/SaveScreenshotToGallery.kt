/*
 * Saves the displayed screenshot to the gallery under the current name and reports the result.
 * imageState must hold ImageState.Success, because any other state makes the cast throw, and the
 * catch then shows an error snackbar.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import android.content.Context
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.utils.SnackbarState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveScreenshotToGallery(
    context: Context,
    name: MutableState<String>,
    imageState: MutableState<ImageState>,
    downloading: MutableState<Boolean>,
    toastHandlerDelegate: Lazy<ToastController>
) {

    try {
        // If the image is still Loading, this cast throws ClassCastException, which is handled by
        // the catch below.
        val successState =
            imageState.value as ImageState.Success
        val isSuccess = Screenshots.save(
            context,
            com.google.firebase.b_2.A(successState.drawable),
            name.value
        )
        // A false result from save does not throw; it is reported by the toast as a download
        // error.
        withContext(Dispatchers.Main) {
            showSaveResultToast(context, isSuccess, downloading)
        }
    } catch (error: Exception) {
        // Both paths clear downloading: this one directly, and the success path inside
        // showSaveResultToast.
        downloading.value = false
        toastHandlerDelegate.value.show(
            state = SnackbarState.ERROR,
            message = context.getString(R.string.error_taking_screenshot)
        )
    }
}
