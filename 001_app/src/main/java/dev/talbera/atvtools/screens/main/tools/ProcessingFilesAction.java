/*
 * Ten file-processing actions, UNKNOWN and STOP included, with a cached list of all of them.
 */
package dev.talbera.atvtools.screens.main.tools;

public enum ProcessingFilesAction {
    INSTALL,
    ВЫГРУЗКА,
    DISABLE,
    UNINSTALL,
    DELETE,
    COPY,
    MOVE,
    ANALYZING,
    UNKNOWN,
    STOP;

    /**
     * Built once from values(), so getEntries hands back this same list instead of copying the
     * array.
     */
    private static final kotlin.enums.EnumEntries<ProcessingFilesAction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ProcessingFilesAction> getEntries() {
        return $ENTRIES;
    }
}
