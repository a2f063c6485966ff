/*
 * Gson-mapped settings for one custom remote button. Every constructor parameter has a default, so
 * keys missing from the JSON still yield a button, for example mode "Keycode", hidId 1 and
 * scancode -1.
 */
package app.ui7

import com.google.gson.annotations.SerializedName

data class RemoteCustomButton(
    @SerializedName("keycode") val keycode: Int = 0,
    @SerializedName("iconName") val iconName: String? = null,
    @SerializedName("adbCommand") val adbCommand: String? = null,
    @SerializedName("isComposeIcon") val isComposeIcon: Boolean = true,
    @SerializedName("mode") val mode: String? = "Keycode",
    @SerializedName("hidCode") val hidCode: Int = 0,
    @SerializedName("hidId") val hidId: Int = 1,
    @SerializedName("meta") val meta: Int = 0,
    @SerializedName("scancode") val scancode: Int = -1
)
