/*
 * Shows a short toast on the application context saying the device is not connected.
 */
package dev.talbera.atvtools.screens.main.shell

import android.widget.Toast
import dev.talbera.atvtools.AppContextHolder

internal fun showDeviceNotConnectedToast() {
    Toast.makeText(AppContextHolder.getContext(), "Устройство не подключено", Toast.LENGTH_SHORT).show()
}
