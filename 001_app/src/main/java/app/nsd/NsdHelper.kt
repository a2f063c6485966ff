package app.nsd

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.MutableLiveData
import dev.talbera.atvtools.screens.connect.AdbDiscoveryResult

/**
 * mDNS discovery of one service type (_adb-tls-connect._tcp or _adb-tls-pairing._tcp) through
 * NsdManager. Each found service is resolved and posted to results with its host and port; a lost
 * one is posted with an empty host and port 0.
 */
class NsdHelper(context: Context, val serviceType: String, private val results: MutableLiveData<List<AdbDiscoveryResult>>) {
    val nsdManager: NsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    var isDiscovering = false
    var isPaused = false

    val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(serviceType: String) {}
        override fun onDiscoveryStopped(serviceType: String) {}
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) { isDiscovering = false }
        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}

        override fun onServiceFound(info: NsdServiceInfo) {
            @Suppress("DEPRECATION")
            nsdManager.resolveService(info, object : NsdManager.ResolveListener {
                override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {}
                override fun onServiceResolved(info: NsdServiceInfo) { post(info) }
            })
        }

        override fun onServiceLost(info: NsdServiceInfo) {
            results.postValue(listOf(AdbDiscoveryResult(info.serviceName, "", 0)))
        }
    }

    /** Posts a resolved service: its name, IPv4 host and port. */
    fun post(info: NsdServiceInfo) {
        @Suppress("DEPRECATION")
        val host = info.host?.hostAddress ?: ""
        results.postValue(listOf(AdbDiscoveryResult(info.serviceName, host, info.port)))
    }

    fun stop() {
        if (isDiscovering && !isPaused) runCatching { nsdManager.stopServiceDiscovery(discoveryListener) }
        isDiscovering = false
    }
}
