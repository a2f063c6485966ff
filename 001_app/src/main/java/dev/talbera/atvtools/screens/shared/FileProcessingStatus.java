/*
 * Lists the four processing states for a file, and offers them as one cached Kotlin entries list.
 */
package dev.talbera.atvtools.screens.shared;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileProcessingStatus {
    PENDING,
    PROCESSING,
    SUCCESS,
    FAILED;

    /**
     * Built once when the class loads, so every getEntries call returns this same list.
     */
    private static final EnumEntries<FileProcessingStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FileProcessingStatus> getEntries() {
        return $ENTRIES;
    }
}
