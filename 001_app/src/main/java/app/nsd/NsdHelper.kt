package app.nsd

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.MutableLiveData
import dev.talbera.atvtools.screens.connect.AdbDiscoveryResult
import dev.talbera.atvtools.utils.NetworkUtils
import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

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

    /**
     * Starts discovery. With the discovery host setting (atvtools.discovery.host) the query also goes there as a
     * unicast mDNS question (port atvtools.mdns.port, else 5353), and its answers are posted for 3 s.
     */
    fun discover() {
        isDiscovering = true
        if (isPaused) return
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        val host = NetworkUtils.discoveryHost() ?: return
        val port = System.getProperty("atvtools.mdns.port")?.toIntOrNull() ?: 5353
        Thread({ runCatching { askHost(InetAddress.getByName(host), port) } }, "mdns-query").apply { isDaemon = true }.start()
    }

    private fun askHost(host: InetAddress, port: Int) = DatagramSocket().use { socket ->
        val query = ByteArrayOutputStream()
        query.write(byteArrayOf(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0))
        for (label in "$serviceType.local".split('.')) { query.write(label.length); query.write(label.toByteArray()) }
        query.write(byteArrayOf(0, 0, 12, 0x80.toByte(), 1)) // PTR, unicast answer wanted
        socket.send(DatagramPacket(query.toByteArray(), query.size(), host, port))
        val end = System.currentTimeMillis() + 3000
        val buf = ByteArray(1500)
        while (isDiscovering && System.currentTimeMillis() < end) {
            socket.soTimeout = 250
            val packet = DatagramPacket(buf, buf.size)
            if (runCatching { socket.receive(packet) }.isFailure) continue
            answers(buf, host).forEach(::post)
        }
    }

    /** The services of one mDNS answer: each SRV record of this type with its port, on its A record's address. */
    private fun answers(buf: ByteArray, from: InetAddress): List<NsdServiceInfo> {
        fun u16(at: Int) = ((buf[at].toInt() and 0xff) shl 8) or (buf[at + 1].toInt() and 0xff)
        fun name(start: Int): Pair<String, Int> {
            val labels = mutableListOf<String>()
            var at = start
            var end = -1
            while (buf[at].toInt() != 0) {
                val len = buf[at].toInt() and 0xff
                if (len >= 0xc0) { if (end < 0) end = at + 2; at = u16(at) and 0x3fff; continue }
                labels += String(buf, at + 1, len)
                at += len + 1
            }
            return labels.joinToString(".") to (if (end < 0) at + 1 else end)
        }
        var at = 12
        repeat(u16(4)) { at = name(at).second + 4 }
        val srv = mutableListOf<Triple<String, Int, String>>()
        val addresses = mutableMapOf<String, InetAddress>()
        repeat(u16(6) + u16(8) + u16(10)) {
            val (owner, next) = name(at)
            val type = u16(next)
            val data = next + 10
            if (type == 33) srv += Triple(owner, u16(data + 4), name(data + 6).first)
            if (type == 1) addresses[owner] = InetAddress.getByAddress(buf.copyOfRange(data, data + 4))
            at = data + u16(next + 8)
        }
        return srv.filter { it.first.endsWith("$serviceType.local") }.map { (owner, port, target) ->
            NsdServiceInfo().apply {
                serviceName = owner.substringBefore(".$serviceType")
                this.port = port
                @Suppress("DEPRECATION")
                this.host = addresses[target] ?: from
            }
        }
    }

    fun stop() {
        if (isDiscovering && !isPaused) runCatching { nsdManager.stopServiceDiscovery(discoveryListener) }
        isDiscovering = false
    }
}
