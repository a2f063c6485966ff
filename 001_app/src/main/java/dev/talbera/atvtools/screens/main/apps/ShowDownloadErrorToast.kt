/*
 * Shows the download-failed string through ToastController with false as the second argument, then
 * logs; downloadApp calls it when the pull throws.
 */
package dev.talbera.atvtools.screens.main.apps

import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.ToastController

import logging.Logger

internal fun showDownloadErrorToast(toastHandlerDelegate: ToastController) {
    toastHandlerDelegate.show(
        AppContextHolder.getAppContext().getString(R.string.download_failed),
        false
    )
    Logger.log("Error downloading app")
}
