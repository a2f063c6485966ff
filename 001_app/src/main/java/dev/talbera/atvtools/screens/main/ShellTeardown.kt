/*
 * Tears down the shell in a fixed order. It closes and drops the shell view model and its store,
 * sends one request through the ADB manager, and stops the device foreground service if it is
 * running. Last, it stops the TCP client and closes the ADB session. Each of the first three steps
 * has its own try block, so a failure in one still lets the others run.
 */
package dev.talbera.atvtools.screens.main

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelStore
import com.malinskiy.adam.request.misc.b_2
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.ServiceUtils
import dev.talbera.atvtools.screens.main.shell.ShellViewModel
import F6.d_2

public object ShellTeardown {

    suspend operator fun invoke(
        shellViewModelGlobal: MutableState<ShellViewModel?>,
        context: Context,
        shellStore: MutableState<ViewModelStore?>
    ) {
        // Clear the global ShellViewModel and its store.
        try {
            shellViewModelGlobal.value?.close()
            shellViewModelGlobal.value = null
            shellStore.value?.clear()
            shellStore.value = null
        } catch (e: Exception) {
            d_2.a.e(e)
        }

        try {
            App.adbManager.execute(b_2(), null)
        } catch (e: Exception) {
            d_2.a.e(e)
        }

        try {
            if (ServiceUtils.isDeviceServiceRunning(context)) {
                context.stopService(Intent(context, DeviceForegroundService::class.java))
            }
        } catch (e: Exception) {
            d_2.a.e(e)
        }

        // Stop the TCP client, then close the ADB session.
        App.tcpClient?.stop()
        App.tcpClient = null

        val adbConnection = App.adbConnection
        adbConnection.session?.close(true)
        adbConnection.session = null
    }
}
