/*
 * Saved per-channel setting: the channel id, whether it is shown, and its display position.
 */
package app.channels

import com.google.gson.annotations.SerializedName

data class ChannelConfigItem(
    @SerializedName("id") val id: String,
    @SerializedName("isVisible") val isVisible: Boolean,
    @SerializedName("displayOrder") val displayOrder: Int
)
