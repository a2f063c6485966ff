/*
 * Collects a flow built from App and the store into a HistoryCollector that wraps a ShellCollector
 * bound to the view model; run suspends until that collection ends.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.HistoryCollector

internal class HistoryLoader(private val viewModel: ShellViewModel) {

    suspend fun run() {
        val store = Repositories.store
        androidx.media3.common.a_2.p(App, store)
            .collect(HistoryCollector(ShellCollector(viewModel, 3), store))
    }
}
