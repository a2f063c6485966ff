/*
 * Two channel kinds, PREVIEW and WATCH_NEXT, plus a cached EnumEntries list of both in that order.
 */
package dev.talbera.atvtools.channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChannelType {
    PREVIEW, WATCH_NEXT;

    private static final EnumEntries<ChannelType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChannelType> getEntries() {
        return entries;
    }
}
