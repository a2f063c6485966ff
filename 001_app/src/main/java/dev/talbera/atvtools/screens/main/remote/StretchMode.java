/*
 * Three scaling choices, NORMAL, FILL_AND_CROP and STRETCH, exposed through a cached EnumEntries
 * list in declaration order.
 */
package dev.talbera.atvtools.screens.main.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StretchMode {
    NORMAL, FILL_AND_CROP, STRETCH;

    private static final EnumEntries<StretchMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StretchMode> getEntries() {
        return entries;
    }
}
