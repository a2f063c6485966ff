/*
 * Saves the device to the app settings store with its port replaced by the loaded page number,
 * then reloads the device manager. When a native runtime exists, it builds a "ping" call that
 * expects a PingResponse and queues it, with an AppContainer wrapping the view model receiving the
 * result.
 */
package app.ui4

import app.bridge.NativeCall
import app.bridge.NativeRuntime
import app.bridge.PingResponse
import app.compose.ComposeGroups
import app.service.AppContainer
import app.service.AppSettingsHolder
import app.settings.SerializedLEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlin.jvm.internal.Ref

class LoadAndPingTask(private val state: DeviceInfo, private val loadedPage: Ref.IntRef, private val viewModel: PairingViewModel) {
    suspend operator fun invoke() {
        val settings = AppSettingsHolder.settings
        val emitter = SerializedLEmitter(settings, state.copy(port = loadedPage.element))
        CloseableUtils.edit(ComposeGroups.storeFor(App.Companion, settings), emitter)
        // Runs after the settings edit has been issued, so the reload follows the port change.
        App.deviceManager.reload()
        val runtime = App.nativeRuntime
        val call = if (runtime != null) {
            NativeCall(
                runtime.address,
                "ping",
                arrayOf<String>(),
                PingResponse::class.java,
                NativeRuntime.codec,
                NativeRuntime.scope,
            )
        } else {
            // With no native runtime, no call is built and the ping is skipped.
            null
        }
        if (call != null) {
            call.enqueue(
                AppContainer(viewModel, 22),
            )
        }
    }
}
