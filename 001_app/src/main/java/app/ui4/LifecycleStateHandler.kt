/*
 * Restarts discovery on STARTED and launches first-retry setup on RESUMED; every other state does
 * nothing.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun handleLifecycleState(
    pairingViewModel: PairingViewModel,
    lifecycleState: MutableState<Lifecycle.State>
) {
    when (lifecycleState.value) {
        Lifecycle.State.STARTED -> pairingViewModel.restartDiscovery()
        // This runs in viewModelScope, so the call returns without waiting for it.
        Lifecycle.State.RESUMED -> pairingViewModel.viewModelScope.launch { initFirstRetry(pairingViewModel) }
        else -> {}
    }
}
