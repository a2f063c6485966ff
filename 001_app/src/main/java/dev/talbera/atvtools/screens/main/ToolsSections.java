/*
 * Four tool sections, each pairing a string resource id for its title with a plain route string;
 * declaration order fixes the order that getEntries returns.
 */
package dev.talbera.atvtools.screens.main;

import dev.talbera.atvtools.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToolsSections {
    // titles are string resource ids
    SCREENSHOT(R.string.tool_screenshot, "screenshot"),
    FILE_MANAGER(R.string.tool_file_manager, "file_manager"),
    SEND_TEXT(R.string.tool_send_text, "send_text"),
    CHANNELS(R.string.gamepad_axis_threshold, "channels");

    private static final EnumEntries<ToolsSections> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ToolsSections> getEntries() {
        return entries;
    }

    private final String route;
    private final int title;

    /**
     * Takes title then route, the reverse of the field order; swapped arguments would not compile,
     * since one is an int and the other a String.
     */
    ToolsSections(int title, String route) {
        this.title = title;
        this.route = route;
    }

    public final String getRoute() {
        return route;
    }

    public final int getTitle() {
        return title;
    }


}
