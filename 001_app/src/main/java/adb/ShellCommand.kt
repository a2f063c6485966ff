/*
 * Runs one shell command through AdbClient on the serial from adbConfig and maps the JSON reply to
 * a ShellCommandResult. A false or missing success flag, or any exception in the call or parsing,
 * returns null instead.
 */
package adb

import app.profile.ProfileHelper
import client.AdbClient
import com.malinskiy.adam.request.device.Device
import logging.LogHolder
import org.json.JSONObject
import com.malinskiy.adam.request.shell.v1.ShellCommandResult

class ShellCommand(
    private val command: String,
    private val adbConfig: ShellExecutor,
    private val resultFactory: Device,
) {

    fun execute(): ShellCommandResult? {
        try {
            val raw = AdbClient.execute(
                0L,
                "shell",
                command,
                adbConfig.serial
            )
            LogHolder.logger!!
            val json = JSONObject(raw)
            // Missing keys fall back to defaults, so a reply of {} has success false and yields
            // null.
            val success = json.optBoolean("success", false)
            val exitCode = json.optInt("exitCode", -1)
            val output = json.optString("output", "")

            if (!success) {
                ProfileHelper.dispatchDebug()
                return null
            }

            return ShellCommandResult(output.toByteArray(), exitCode)
        } catch (e: Exception) {
            LogHolder.logger!!
            ProfileHelper.dispatchInfo()
        }

        return null
    }
}
