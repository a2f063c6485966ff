/*
 * Eight filter flags for the app list, covering origin (system or user) as well as running,
 * install and enabled state; entries caches them in order.
 */
package dev.talbera.atvtools.screens.main.apps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppToggleFilter {
    SYSTEM_APPS, USER_APPS, LAUNCHER_VISIBLE, RUNNING, STOPPED, DISABLED, UNINSTALLED, FROZEN;

    private static final EnumEntries<AppToggleFilter> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AppToggleFilter> getEntries() {
        return entries;
    }
}
