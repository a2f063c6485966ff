/*
 * Adds one to the shared retry counter that image requests carry.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import androidx.compose.runtime.MutableIntState

internal fun incrementRetryCount(retryHash: MutableIntState) {
    retryHash.intValue += 1
}
