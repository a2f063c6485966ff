/*
 * Shows a short toast saying whether a download succeeded, then clears the downloading flag.
 */
package dev.talbera.atvtools.screens.main.tools.screenrecord

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.R

fun showDownloadResult(result: Boolean?, context: Context, downloading: MutableState<Boolean>) {
    // Only an explicit true counts as success; both false and null show the failure message.
    if (result == true) {
        Toast.makeText(
            context,
            context.getString(R.string.videos_app_downloaded_successfully),
            Toast.LENGTH_SHORT,
        ).show()
    } else {
        Toast.makeText(
            context,
            context.getString(R.string.download_failed),
            Toast.LENGTH_SHORT,
        ).show()
    }
    downloading.value = false
}
