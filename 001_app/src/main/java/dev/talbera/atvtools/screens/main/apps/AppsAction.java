/*
 * Eight app actions with a cached entries list; getConfirmationText turns each one into the string
 * resource id for its confirmation prompt.
 */
package dev.talbera.atvtools.screens.main.apps;

import dev.talbera.atvtools.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppsAction {
    NONE, UNINSTALL, ЗАГРУЗКА, FORCE_STOP, CLEAR_DATA, DISABLE, ENABLE, REINSTALL;

    private static final EnumEntries<AppsAction> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AppsAction> getEntries() {
        return entries;
    }

    // String resource id of the confirmation message for this action
    public final int getConfirmationText() {
        // Six actions have their own message; NONE, ЗАГРУЗКА and any constant added later without
        // its own case all fall to confirm_action.
        return switch (this) {
            case UNINSTALL -> R.string.confirm_uninstall;
            case FORCE_STOP -> R.string.confirm_force_stop;
            case CLEAR_DATA -> R.string.confirm_clear_data;
            case DISABLE -> R.string.confirm_disable;
            case ENABLE -> R.string.confirm_enable;
            case REINSTALL -> R.string.confirm_reinstall;
            default -> R.string.confirm_action;
        };
    }
}
