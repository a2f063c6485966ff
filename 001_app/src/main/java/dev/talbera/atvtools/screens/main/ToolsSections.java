package dev.talbera.atvtools.screens.main;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToolsSections {
    // titles are string resource ids
    SCREENSHOT(2131821252, "screenshot"),
    FILE_MANAGER(2131820889, "file_manager"),
    SEND_TEXT(2131821264, "send_text"),
    CHANNELS(2131820660, "channels");

    private static final EnumEntries<ToolsSections> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ToolsSections> getEntries() {
        return entries;
    }

    private final String route;
    private final int title;

    /**
     * Takes title first and route second; swapped constant arguments would not compile, since the
     * types differ.
     */
    ToolsSections(int title, String route) {
        this.title = title;
        this.route = route;
    }

    /**
     * Route strings are plain, with no placeholders to fill.
     */
    public final String getRoute() {
        return route;
    }

    public final int getTitle() {
        return title;
    }


}
