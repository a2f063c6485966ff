/*
 * Acts on screen rotation through native calls and then pings the host through the owning
 * RemoteInput2. When the screen is reported on, it turns auto-rotation off. Otherwise it requests
 * the next rotation step. Both paths need App.nativeCalls; without it nothing is sent, but the
 * wait and the ping still happen.
 */
package adb

import app.bridge.NativeCall
import app.bridge.NativeCallFactory
import app.bridge.ResponseModel
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay
import logging.LogHolder

internal class RotationToggle(
    private val owner: RemoteInput2,
) {
    /**
     * Schakel automatische rotatie uit of draai het scherm een stap
     * verder, en roep daarna [RemoteInput2.pingHost] aan.
     */
    suspend fun toggle() {
        try {
            val deviceInfo = App._deviceInfo.value
            // A null device info takes the else branch, the same as a screen that is off.
            if (deviceInfo != null && deviceInfo.screenOn) {
                // When screen is on, disable auto-rotation
                val factory = App.nativeCalls
                if (factory != null) {
                    NativeCall(
                        factory.namespace,
                        "setAutoRot",
                        arrayOf("setAutoRotation", false.toString()),
                        ResponseModel::class.java,
                        NativeCallFactory.client,
                        NativeCallFactory.serializer,
                    ).execute()
                }
            } else {
                // When screen is off, rotate 90 degrees
                val currentRotation = deviceInfo?.rotation ?: 0
                // Rotation wraps through 0 to 3, so 3 becomes 0 and a missing rotation, read as 0,
                // becomes 1.
                val nextRotation = (currentRotation + 1) % 4
                val factory = App.nativeCalls
                if (factory != null) {
                    NativeCall(
                        factory.namespace,
                        "setRotation",
                        arrayOf("setRotation", nextRotation.toString()),
                        ResponseModel::class.java,
                        NativeCallFactory.client,
                        NativeCallFactory.serializer,
                    ).execute()
                }
            }
            // Gives the device half a second before the ping. This wait also runs when no call was
            // sent.
            delay(500)
        } catch (e: Exception) {
            LogHolder.profile.dispatchInfo()
            // A failure in the native call or the wait skips the ping entirely.
            return
        }

        // The ping has its own try, so its failure goes only to LogHolder.profile.dispatchInfo()
        // and never reaches the caller.
        try {
            owner.pingHost()
        } catch (e: Exception) {
            LogHolder.profile.dispatchInfo()
        }
    }
}
