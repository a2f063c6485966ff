package dev.talbera.atvtools.screens.main.apps;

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
        // The default branch covers every remaining constant, so this never throws for a new one.
        return switch (this) {
            case UNINSTALL -> 2131821352;
            case FORCE_STOP -> 2131820897;
            case CLEAR_DATA -> 2131820681;
            case DISABLE -> 2131820755;
            case ENABLE -> 2131820770;
            case REINSTALL -> 2131821230;
            // NONE, ЗАГРУЗКА and any constant added without its own case fall back to this id.
            default -> 2131820781;
        };
    }
}
