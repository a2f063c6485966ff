/*
 * Sets flag to true only when the key maps to Boolean true; never clears it.
 */
package app.ui7

import androidx.compose.runtime.MutableState

fun flagRemoteEditing(
    settings: Map<String, Any>?,
    flag: MutableState<Boolean>
) {
    if (settings?.get("remote_edit") == true) {
        flag.value = true
    }
}
