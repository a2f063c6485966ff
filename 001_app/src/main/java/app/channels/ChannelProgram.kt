/*
 * Gson-mapped program shown in a channel row. All fields are read-only, so a copy can safely share
 * field values with its source.
 */
package app.channels

import com.google.gson.annotations.SerializedName

data class ChannelProgram(
    @SerializedName("id") val id: String,
    @SerializedName("channelId") val channelId: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("weight") val weight: Int,
    @SerializedName("type") val type: ProgramType?,
    @SerializedName("posterArtUri") val posterArtUri: String?,
    @SerializedName("posterArtAspectRatio") val posterArtAspectRatio: PosterArtAspectRatio?,
    @SerializedName("lastPlaybackPositionMillis") val lastPlaybackPositionMillis: Int,
    @SerializedName("durationMillis") val durationMillis: Long,
    @SerializedName("releaseDate") val releaseDate: String?,
    @SerializedName("itemCount") val itemCount: Int,
    @SerializedName("interactionType") val interactionType: InteractionType?,
    @SerializedName("interactionCount") val interactionCount: Long,
    @SerializedName("author") val author: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("isLive") val isLive: Boolean,
    @SerializedName("startTimeUtcMillis") val startTimeUtcMillis: Long,
    @SerializedName("endTimeUtcMillis") val endTimeUtcMillis: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("episodeTitle") val episodeTitle: String?,
    @SerializedName("seasonNumber") val seasonNumber: Int,
    @SerializedName("episodeNumber") val episodeNumber: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("intentUri") val intentUri: String?
)
