/*
 * Three cursor modes, OFF, ABSOLUTE and RELATIVE, with a cached EnumEntries list in that order.
 */
package dev.talbera.atvtools.screens.main.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CursorMode {
    OFF, ABSOLUTE, RELATIVE;

    private static final EnumEntries<CursorMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CursorMode> getEntries() {
        return entries;
    }
}
