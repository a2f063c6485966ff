/*
 * Raises the limited-access dialog when TCP mode is off and the ADB manager does not allow access.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import dev.talbera.atvtools.App

suspend fun checkTcpAndPremium(
    useTcpMode: State<Boolean>,
    products: State<List<*>>,
    limitedDialog: MutableState<Boolean>,
    premiumDialog: MutableState<Boolean>
) {
    // The flag is only ever set here, never cleared, so whoever shows the dialog must reset it.
    if (!useTcpMode.value &&
        !App.adbManager.isAllowed()
    ) {
        limitedDialog.value = true
    }
    // The premium dialog is currently never shown.
    if (products.value.isEmpty() && false) {
        premiumDialog.value = true
    }
}
