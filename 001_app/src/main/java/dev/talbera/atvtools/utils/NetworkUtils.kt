package dev.talbera.atvtools.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address

/**
 * The phone's network as discovery sees it. The system property atvtools.discovery.host (set for
 * tests and runs) replaces the local address, so the scan and SSDP stay on that host's /24.
 */
object NetworkUtils {
    fun discoveryHost(): String? = System.getProperty("atvtools.discovery.host")

    /** Port the subnet scan probes (atvtools.discovery.port, else ADB's 5555). */
    fun scanPort(): Int = System.getProperty("atvtools.discovery.port")?.toIntOrNull() ?: 5555

    fun getNetworkType(context: Context): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return NetworkType.UNKNOWN
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            else -> NetworkType.OTHER
        }
    }

    private fun localAddress(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { cm ->
            cm.activeNetwork?.let { cm.getLinkProperties(it) }?.linkAddresses?.firstOrNull { it.address is Inet4Address }
        }

    fun getLocalIpAddress(context: Context): String? =
        discoveryHost() ?: localAddress(context)?.address?.hostAddress

    /** The subnet mask as an int (-256 = 255.255.255.0); the discovery host is scanned as a /24. */
    fun getSubnetMask(context: Context): Int? {
        if (discoveryHost() != null) return -256
        val prefix = localAddress(context)?.prefixLength ?: return null
        return if (prefix == 0) 0 else -1 shl (32 - prefix)
    }
}
