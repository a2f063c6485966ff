/*
 * Puts the view model into a connecting, not-connected state, clears this device's pairing flag
 * and pairing state, then runs the scan listener.
 */
package app.ui4

import kotlin.jvm.internal.Ref

class ClearLoadingStateTask(private val viewModel: PairingViewModel, private val state: DeviceInfo, private val loadedPage: Ref.IntRef) {
    suspend operator fun invoke(): Unit? {
        viewModel.connecting.value = true
        viewModel.connected = false
        viewModel.getPairingStateFor(loadedPage.element, state.ip).value =
            false
        viewModel.resetPairingState()
        // Returns null when no scan listener is set.
        return viewModel.scanListener?.invoke()
    }
}
