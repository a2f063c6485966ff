/*
 * Launches two independent coroutines in the given scope. Each collects one settings flow into a
 * StatePairCollector, which is given two of the supplied flows.
 */
package app.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartCollectorsTask(
        private val scope: CoroutineScope,
        private val powerFlow: i0.f0_2,
        private val inputFlow: i0.f0_2,
        private val stateFlow: i0.f0_2,
        private val modeFlow: i0.f0_2
) {
    fun run() {
        // Neither launch waits for the other, and both run until the scope is cancelled.
        scope.launch { AppSettingsHolder.settings.powerInputFlow().collect(StatePairCollector(powerFlow, inputFlow, 0)) }
        scope.launch { AppSettingsHolder.settings.stateModeFlow().collect(StatePairCollector(stateFlow, modeFlow, 1)) }
    }
}
