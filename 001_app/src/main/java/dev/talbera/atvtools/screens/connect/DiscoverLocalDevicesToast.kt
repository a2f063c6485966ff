/*
 * Shows a long toast about network trouble, using the application-wide context.
 */
package dev.talbera.atvtools.screens.connect

import android.widget.Toast
import dev.talbera.atvtools.App

fun showNetworkTroubleToast() {
    Toast
        .makeText(
            App.context,
            "Network connection trouble",
            Toast.LENGTH_LONG
        ).show()
}
