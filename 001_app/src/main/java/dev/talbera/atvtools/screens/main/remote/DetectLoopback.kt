package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.App
import logging.Logger
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Fungsi utilitas untuk mendeteksi apakah koneksi yang aktif adalah loopback.
 * Loopback adalah koneksi ke perangkat itu sendiri (misalnya, 127.0.0.1).
 *
 * @param isRunningOnEmulator Boolean yang menunjukkan apakah aplikasi berjalan di emulator.
 * @return `true` jika loopback terdeteksi DAN tidak sedang berjalan di emulator (touch dinonaktifkan), `false` sebaliknya.
 */
internal fun detectLoopback(isRunningOnEmulator: Boolean): Boolean {
    // Any exception from resolving the host or listing interfaces lands in the catch below and
    // counts as not loopback, so touch stays enabled.
    val isLoopback = try {
        val ipAddress = App.connectionState.host
        if (ipAddress.isBlank()) {
            // Alamat kosong tidak dianggap sebagai loopback.
            false
        } else if (InetAddress.getByName(ipAddress).isLoopbackAddress || ipAddress.equals("localhost", ignoreCase = true)) {
            // 1. Deteksi alamat loopback standar: 127.0.0.1, localhost, atau IPv6 loopback.
            Logger.debug("Loopback connection detected (standard).")
            true
        } else {
            // 2. Deteksi apakah IP perangkat sendiri digunakan
            var isLocalDeviceIp = false
            // The host also counts as loopback when it equals, as exact text, one of this device's
            // own interface addresses. Another written form of the same address does not match.
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    if (addresses.nextElement().hostAddress == ipAddress) {
                        isLocalDeviceIp = true
                        // This break leaves only the inner loop; the flag check below stops the
                        // outer one.
                        break
                    }
                }
                if (isLocalDeviceIp) break
            }
            if (isLocalDeviceIp) {
                Logger.debug("Loopback connection detected (local IP).")
                true
            } else {
                false
            }
        }
    } catch (e: Exception) {
        Logger.warn("Failed to determine loopback status, assuming false.", throwable = e)
        false
    }

    // True only for loopback on a real device. Loopback on an emulator returns false, so touch
    // stays available there.
    val disableTouch = isLoopback && !isRunningOnEmulator

    if (isLoopback && isRunningOnEmulator) {
        Logger.debug("Loopback detected, but running on an emulator. Allowing touch controls.")
    } else if (disableTouch) {
        Logger.debug("Loopback connection detected on non-emulator. Disabling touch.")
    }

    return disableTouch
}
