/*
 * Two ways to show a list preference's choices, as an alert dialog or a dropdown menu, with
 * constants cached.
 */
package me.zhanghai.compose.preference;

public enum ListPreferenceType {
    ALERT_DIALOG,
    DROPDOWN_MENU;

    private static final kotlin.enums.EnumEntries<ListPreferenceType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ListPreferenceType> getEntries() {
        return $ENTRIES;
    }
}
