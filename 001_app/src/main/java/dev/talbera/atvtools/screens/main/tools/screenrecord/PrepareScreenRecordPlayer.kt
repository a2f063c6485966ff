/*
 * Loads a single media item into the player and starts preparing it for playback.
 */
package dev.talbera.atvtools.screens.main.tools.screenrecord

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

suspend fun prepareScreenRecordPlayer(player: ExoPlayer, mediaSource: MediaItem) {
    player.setMediaItem(mediaSource)
    player.prepare()
}
