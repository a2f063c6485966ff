/*
 * Sorts the active network into a NetworkType and stores it in the view model's networkType state.
 */
package dev.talbera.atvtools.screens.connect

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dev.talbera.atvtools.utils.NetworkType

fun ConnectViewModel.updateNetworkType() {
    val cm = context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetwork
    networkType.value =
        if (activeNetwork == null) {
            NetworkType.OTHER
        } else {
            val caps = cm.getNetworkCapabilities(activeNetwork)
            // Wi-Fi is checked before Ethernet, so a network that reports both counts as WIFI; no
            // active network, missing capabilities or another transport such as cellular give
            // OTHER.
            when {
                caps == null -> {
                    NetworkType.OTHER
                }

                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    NetworkType.WIFI
                }

                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    NetworkType.ETHERNET
                }

                else -> {
                    NetworkType.OTHER
                }
            }
        }
}
