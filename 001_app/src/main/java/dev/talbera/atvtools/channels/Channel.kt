/*
 * Models a channel and its program list for Gson under fixed JSON keys, and for Java
 * serialization; isVisible and displayOrder have no JSON key annotation and default to shown,
 * order zero.
 */
package dev.talbera.atvtools.channels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Calling copy() with no arguments runs the hand-written deep copy, but calls with named arguments
 * use the generated copy, which keeps the same programs list.
 */
data class Channel(
    @SerializedName("channelId") val channelId: Long,
    @SerializedName("type") val type: ChannelType,
    @SerializedName("id") val id: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String?,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("appLinkIntentUri") var appLinkIntentUri: String,
    @SerializedName("programs") var programs: List<ChannelProgram>,
    var isVisible: Boolean = true,
    var displayOrder: Int = 0,
) : Serializable {

    // Deep copy: every program is copied into a new list as well.
    fun copy(): Channel = Channel(
        channelId,
        type,
        id,
        displayName,
        description,
        packageName,
        appLinkIntentUri,
        programs.map { it.copy() },
        isVisible,
        displayOrder
    )
}
