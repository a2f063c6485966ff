/*
 * Maps each app section to a string resource title and a route; only one section exists, and its
 * route carries a {packageName} placeholder that callers must fill before using it.
 */
package dev.talbera.atvtools.screens.main;

import dev.talbera.atvtools.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppsSections {
    // title is a string resource id
    PERMISSIONS(R.string.apps_permissions, "apps/permissions/{packageName}");

    private static final EnumEntries<AppsSections> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AppsSections> getEntries() {
        return entries;
    }

    /**
     * Holds the template with the literal {packageName} segment, not a substituted path.
     */
    private final String route;
    private final int title;

    AppsSections(int title, String route) {
        this.title = title;
        this.route = route;
    }


    public final String getRoute() {
        return this.route;
    }

    public final int getTitle() {
        return this.title;
    }
}
