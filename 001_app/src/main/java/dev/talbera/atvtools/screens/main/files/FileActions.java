/*
 * Eight file-manager actions, including ЗАГРУЗКА and ВЫГРУЗКА as named, cached in declaration
 * order as a Kotlin EnumEntries list.
 */
package dev.talbera.atvtools.screens.main.files;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileActions {
    LIST, OPEN_ON_DEVICE, ЗАГРУЗКА, CREATE_FOLDER, DELETE, ВЫГРУЗКА, INSTALL, RENAME;

    private static final EnumEntries<FileActions> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FileActions> getEntries() {
        return entries;
    }
}
