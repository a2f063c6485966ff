/*
 * Starts a device search when the lifecycle state is STARTED and updates the network type when it
 * is RESUMED; every other state does nothing.
 */
package dev.talbera.atvtools.screens.connect

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

fun refreshOnLifecycleState(viewModel: ConnectViewModel, lifecycleState: State<Lifecycle.State>) {
    when (lifecycleState.value) {
        Lifecycle.State.STARTED -> {
            viewModel.searchDevices()
        }

        Lifecycle.State.RESUMED -> {
            viewModel.updateNetworkType()
        }

        Lifecycle.State.INITIALIZED, Lifecycle.State.CREATED, Lifecycle.State.DESTROYED -> {}
    }
}
