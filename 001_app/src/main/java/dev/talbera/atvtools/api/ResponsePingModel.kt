/*
 * Ping reply: status, server version, device name, storage path and MAC addresses.
 */
package dev.talbera.atvtools.api

data class ResponsePingModel(
    val code: Int,
    val message: String,
    val version: Int,
    val deviceName: String?,
    val externalStoragePath: String?,
    val wifiMac: String?,
    val ethMac: String?
)
