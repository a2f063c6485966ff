/*
 * Two-valued open or closed keyboard state, with its constants cached as an EnumEntries list.
 */
package dev.talbera.atvtools.utils;

public enum Keyboard {
    Opened,
    Closed;

    private static final kotlin.enums.EnumEntries<Keyboard> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<Keyboard> getEntries() {
        return $ENTRIES;
    }
}
