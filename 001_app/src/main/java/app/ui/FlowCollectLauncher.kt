/*
 * Collects the view model's events into a state through ValueCollector mode 0, and never returns
 * normally.
 */
package app.ui

import androidx.compose.runtime.MutableState

class FlowCollectLauncher<T>(private val source: AdbViewModel, private val target: MutableState<T>) {
    suspend fun run(): Nothing = source.events.collect(ValueCollector<T>(0, target))
}
