/*
 * Four sort keys for the app list, namely name, size, install date and update date, cached in that
 * order.
 */
package dev.talbera.atvtools.screens.main.apps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOption {
    NAME, SIZE, INSTALL_DATE, UPDATE_DATE;

    private static final EnumEntries<SortOption> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SortOption> getEntries() {
        return entries;
    }
}
