/*
 * Finds DIAL devices over SSDP: after RefreshJob runs on the main thread, it joins the multicast
 * group on port 1900, sends one M-SEARCH, then reads replies, fetching device info from each
 * reply's location URL and adding devices not yet listed. The socket is stored on the model, and
 * every send, receive and the final close go through that stored reference.
 */
package app.ui4

import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SsdpDiscovery(model: PairingViewModel) {
    withContext(Dispatchers.Main) {
        RefreshJob(model)
    }

    val group = InetAddress.getByName("239.255.255.250")
    val multicastSocket = MulticastSocket(1900).apply {
        try { joinGroup(group) } catch (e: Exception) { close(); throw e }
        soTimeout = 7500
    }
    model.multicastSocket = multicastSocket

    val payload = """
        M-SEARCH * HTTP/1.1
        HOST: 239.255.255.250:1900
        MAN: "ssdp:discover"
        MX: 20
        ST: urn:dial-multiscreen-org:service:dial:1
    """.trimIndent().replace("\n", "\r\n").plus("\r\n\r\n")

    val out = payload.toByteArray()
    try {
        model.multicastSocket?.send(DatagramPacket(out, out.size, group, 1900))
    } catch (e: Exception) {
        multicastSocket.close()
        throw e
    }

    val buf = ByteArray(1024)
    // The loop ends on the first receive error, including the 7.5-second timeout; replies without
    // a location, or whose fetch fails, are skipped.
    while (true) {
        try {
            val pkt = DatagramPacket(buf, buf.size)
            model.multicastSocket?.receive(pkt)
            val resp = String(pkt.data, 0, pkt.length)
            val loc = PairingViewModel.parseLocationUrl(model, resp) ?: continue
            val dev = try { PairingViewModel.fetchDeviceInfo(model, loc) } catch (_: Exception) { continue }
            withContext(Dispatchers.Main) { AddDeviceIfAbsent(dev, model) }
        } catch (_: Exception) {
            break
        }
    }

    model.multicastSocket?.takeIf { !it.isClosed }?.leaveGroup(group)
    model.multicastSocket?.close()
}
