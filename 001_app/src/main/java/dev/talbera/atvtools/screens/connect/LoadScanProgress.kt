/*
 * Reads one value from a ConnectionFlow over the settings repository and stores it as the view
 * model's scan progress.
 */
package dev.talbera.atvtools.screens.connect

import androidx.media3.common.a_2
import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.ConnectionFlow
import kotlinx.coroutines.flow.first

suspend fun loadScanProgress(model: ConnectViewModel) {
    val settingsRepository = Repositories.settingsRepository
    val flow = a_2.p(App.appContext, settingsRepository)
    // Only the first emission is taken, and it must be a Number.
    val progress = (ConnectionFlow(flow, settingsRepository, 23).first() as Number).toInt()
    model.scanProgress.intValue = progress
}
