/*
 * Seven view states, running from checking installation through installing and connecting to
 * connected, with ERROR last; entries caches them in that order.
 */
package dev.talbera.atvtools.channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewState {
    CHECKING_INSTALLATION, NEEDS_INSTALLATION, NEEDS_UPDATE, INSTALLING, CONNECTING, CONNECTED, ERROR;

    private static final EnumEntries<ViewState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ViewState> getEntries() {
        return entries;
    }
}
