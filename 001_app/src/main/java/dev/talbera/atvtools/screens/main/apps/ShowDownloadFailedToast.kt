/*
 * Shows the download-failed string with false through ToastController and logs; downloadApp calls
 * it when no APK path is found or the file would leave Download.
 */
package dev.talbera.atvtools.screens.main.apps

import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController

import logging.Logger

internal fun showDownloadFailedToast(toastHandlerDelegate: ToastController) {
    toastHandlerDelegate.show(
        AppContextHolder.getAppContext().getString(R.string.download_failed),
        false
    )
    Logger.log("Error downloading app")
}
