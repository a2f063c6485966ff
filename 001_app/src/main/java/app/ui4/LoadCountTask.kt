/*
 * Reads one number from a settings-backed MappedFlow2 and stores it as the view model's retry
 * counter.
 */
package app.ui4

import app.service.AppSettingsHolder
import app.settings.MappedFlow2
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.first

internal suspend fun loadCount(pairingViewModel: PairingViewModel) {
                    val settings = AppSettingsHolder.settings
                    val flow = i0.j.v(App.instance, settings)
                    // A first value that is not a Number makes the cast throw; toInt truncates
                    // fractions, so 2.7 becomes 2.
                    val countValue = (MappedFlow2(flow, settings, 29).first() as Number).toInt()
                    pairingViewModel.retryCounter.intValue = countValue
                  }
