/*
 * Sets flag to true only when the key maps to Boolean true; never clears it.
 */
package app.ui7

import androidx.compose.runtime.MutableState

fun flagMicModesInfo(
    settings: Map<String, Any>?,
    flag: MutableState<Boolean>
) {
    if (settings?.get("mic_modes_info_seen") == true) {
        flag.value = true
    }
}
