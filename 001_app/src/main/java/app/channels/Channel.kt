/*
 * Gson-mapped channel with its programs, plus two mutable UI fields for visibility and display
 * order.
 */
package app.channels

import com.google.gson.annotations.SerializedName

data class Channel(
    @SerializedName("channelId") val channelId: Long,
    @SerializedName("type") val type: PreviewType,
    @SerializedName("id") val id: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String?,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("appLinkIntentUri") var appLinkIntentUri: String,
    @SerializedName("programs") var programs: List<ChannelProgram>,
    var isVisible: Boolean,
    var displayOrder: Int
) {
    /**
     * Deep copy: each program gets a fresh instance in a new list, so the copies share no program
     * list with the source.
     */
    fun copy(): Channel =
        copy(programs = programs.map { it.copy() })
}
