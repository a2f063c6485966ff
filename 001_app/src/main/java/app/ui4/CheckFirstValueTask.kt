/*
 * Reads one value from a settings-backed MappedFlow2 and sets the caller's ended flag when it
 * differs from the expected value.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.service.AppSettingsHolder
import app.settings.MappedFlow2
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.first

internal suspend fun checkFirstValue(expectedValue: String?, isFlowEnded: MutableState<Boolean>) {
                    val settings = AppSettingsHolder.settings
                    val flow = i0.j.v(App.instance, settings)
                    val firstValue = MappedFlow2(flow, settings, 0).first()
                    // A match leaves the flag untouched rather than resetting it to false, and a
                    // null expected value matches only a null first value.
                    if (firstValue != expectedValue) { isFlowEnded.value = true }
                  }
