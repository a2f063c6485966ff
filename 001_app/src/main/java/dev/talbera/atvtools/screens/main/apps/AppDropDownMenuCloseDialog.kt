/*
 * Hides the download dialog by setting its open flag to false.
 */
package dev.talbera.atvtools.screens.main.apps

import androidx.compose.runtime.MutableState

fun closeDownloadDialog(openDialog: MutableState<Boolean>) {
    openDialog.value = false
}
