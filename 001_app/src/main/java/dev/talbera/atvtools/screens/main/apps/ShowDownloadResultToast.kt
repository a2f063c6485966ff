/*
 * Picks the saved-to-Download string or the download-failed string from isDownloaded and passes
 * that same flag as ToastController.show's second argument. downloadApp calls it with
 * App.adb.pull's result.
 */
package dev.talbera.atvtools.screens.main.apps

import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController

import logging.Logger

internal fun showDownloadResultToast(
    toastHandlerDelegate: ToastController,
    isDownloaded: Boolean
) {
    toastHandlerDelegate.show(
        if (isDownloaded) AppContextHolder.getAppContext()
            .getString(R.string.app_saved_to_download) else AppContextHolder.getAppContext()
            .getString(R.string.download_failed),
        isDownloaded
    )

    Logger.log("Downloaded to Download folder")
}
