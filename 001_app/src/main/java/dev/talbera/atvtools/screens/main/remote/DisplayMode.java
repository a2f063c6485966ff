/*
 * Three display choices, VIDEO, SCREENSHOT or NONE, with a cached EnumEntries list in that order.
 */
package dev.talbera.atvtools.screens.main.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DisplayMode {
    VIDEO, SCREENSHOT, NONE;

    private static final EnumEntries<DisplayMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DisplayMode> getEntries() {
        return entries;
    }
}
