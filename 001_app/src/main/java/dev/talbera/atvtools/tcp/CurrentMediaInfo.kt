/*
 * Snapshot of a media session's playback state, metadata and volume. Every field has a default, so
 * instances can be built partially, and Serializable allows Java serialization.
 */
package dev.talbera.atvtools.tcp

import java.io.Serializable

data class CurrentMediaInfo(
    val sessionId: String = "",
    val playbackState: Int = 0,
    val timestamp: Long = 0,
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val duration: Long = 0,
    val position: Long = 0,
    val speed: Float = 0f,
    val actions: Long = 0,
    val packageName: String? = null,
    val albumArtUri: String? = null,
    val bitmapAvailable: Boolean = false,
    val volumeCurrent: Int = 0,
    val volumeMax: Int = 0
) : Serializable
