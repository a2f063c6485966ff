/*
 * Seven interaction kinds, also cached as a Kotlin EnumEntries list in declaration order.
 */
package dev.talbera.atvtools.channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChannelProgramInteractionType {
    LISTENS, FOLLOWERS, FANS, LIKES, THUMBS, VIEWS, VIEWERS;

    /**
     * Built once, so getEntries hands out one shared list instead of cloning values() on each
     * call.
     */
    private static final EnumEntries<ChannelProgramInteractionType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChannelProgramInteractionType> getEntries() {
        return entries;
    }
}
