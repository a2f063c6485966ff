/*
 * Holds one channel program as an immutable value with twenty-four properties, each tagged with a
 * B5.b_2 annotation whose string equals the property's own name. As a data class it gets equals,
 * hashCode, copy and toString from all these properties, and it implements java.io.Serializable
 * for Java object serialization.
 */
package dev.talbera.atvtools.channels

import java.io.Serializable

data class ChannelProgram(
    @field:B5.b_2("id") val id: String,
    @field:B5.b_2("channelId") val channelId: String,
    @field:B5.b_2("packageName") val packageName: String,
    @field:B5.b_2("weight") val weight: Int,
    @field:B5.b_2("type") val type: ChannelProgramType?,
    @field:B5.b_2("posterArtUri") val posterArtUri: String?,
    @field:B5.b_2("posterArtAspectRatio") val posterArtAspectRatio: ChannelProgramAspectRatio?,
    @field:B5.b_2("lastPlaybackPositionMillis") val lastPlaybackPositionMillis: Int,
    @field:B5.b_2("durationMillis") val durationMillis: Long,
    @field:B5.b_2("releaseDate") val releaseDate: String?,
    @field:B5.b_2("itemCount") val itemCount: Int,
    @field:B5.b_2("interactionType") val interactionType: ChannelProgramInteractionType?,
    @field:B5.b_2("interactionCount") val interactionCount: Long,
    @field:B5.b_2("author") val author: String?,
    @field:B5.b_2("genre") val genre: String?,
    @field:B5.b_2("isLive") val isLive: Boolean,
    @field:B5.b_2("startTimeUtcMillis") val startTimeUtcMillis: Long,
    @field:B5.b_2("endTimeUtcMillis") val endTimeUtcMillis: Long,
    @field:B5.b_2("title") val title: String?,
    @field:B5.b_2("episodeTitle") val episodeTitle: String?,
    @field:B5.b_2("seasonNumber") val seasonNumber: Int,
    @field:B5.b_2("episodeNumber") val episodeNumber: Int,
    @field:B5.b_2("description") val description: String?,
    @field:B5.b_2("intentUri") val intentUri: String?,
) : Serializable
