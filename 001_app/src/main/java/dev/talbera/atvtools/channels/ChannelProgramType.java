/*
 * Thirteen program kinds spanning video, music and games, with a cached EnumEntries list that
 * mirrors the declaration order.
 */
package dev.talbera.atvtools.channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChannelProgramType {
    MOVIE, TV_SERIES, TV_SEASON, TV_EPISODE, CLIP, EVENT, CHANNEL, TRACK, ALBUM, ARTIST, PLAYLIST, STATION, GAME;

    /**
     * Single shared instance returned by every getEntries call.
     */
    private static final EnumEntries<ChannelProgramType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChannelProgramType> getEntries() {
        return entries;
    }
}
