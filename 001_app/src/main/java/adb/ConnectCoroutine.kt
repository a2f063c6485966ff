/*
 * Asks ConnectRequest to connect to addr. On a JSON success reply it points the shell client and
 * native calls at the returned host and port, and it remembers the address. Failure replies and
 * thrown exceptions both return false, and a toast is shown on the main thread when requested.
 */
package adb

import app.bridge.NativeCallFactory
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun connect(
    addr: String,
    interactive: Boolean,
    client: ShellExecutor,
    showToastOnFailure: Boolean
): Boolean = try {
        val body = ConnectRequest.fetch(addr, interactive)
        val json = JSONObject(body)
        if (json.optBoolean("success", false)) {
            client.reconnect(json.getString("host"))
            client.port = json.getInt("port")
            AppSettingsHolder.lastAddress = client.address
            App.nativeCalls = NativeCallFactory(client.address)
            // A fresh CurrentChannel is made on non-interactive connects, or when none exists yet.
            if (!interactive || client.channel == null) {
                client.channel = CurrentChannel()
            }
            true
        } else {
            // A blank or missing error field falls back to the generic connection-failed string.
            val message = json.optString("error").takeUnless { it.isBlank() }
                ?: App.getAppContext().getString(R.string.connection_failed)
            if (showToastOnFailure) withContext(Dispatchers.Main) {
                ShowToastCoroutine(message)
            }
            false
        }
    } catch (e: Exception) {
        val message = e.message ?: App.getAppContext().getString(R.string.connection_failed)
        if (showToastOnFailure) withContext(Dispatchers.Main) {
            ShowToastMessageCoroutine(message)
        }
        false
    }
