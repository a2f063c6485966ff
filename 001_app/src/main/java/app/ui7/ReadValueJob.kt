/*
 * Pings the active device's input, then stores its SDK version in target, or 0 when the device has
 * no input.
 */
package app.ui7

import androidx.compose.runtime.MutableIntState
import dev.talbera.atvtools.App

class ReadValueJob(private val target: MutableIntState) {
    suspend operator fun invoke() {
        val activeTab = App.activeDevice
        val input = activeTab.input
        input?.pingHost()
        // The input is read again after the ping rather than reusing the earlier reference.
        val input2 = activeTab.input
        val result = if (input2 == null) 0 else input2.getSdkVersion()
        val retVal = target
        retVal.intValue = result
        retVal.intValue
    }
}
