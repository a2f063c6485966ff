/*
 * Snackbar outcome states: a generic DEFAULT, SUCCESS and ERROR, then one success and error pair
 * each for file delete, folder creation, opening on device, upload and install.
 */
package dev.talbera.atvtools.utils;

public enum SnackbarState {
    DEFAULT,
    SUCCESS,
    ERROR,
    SUCCESS_FILE_DELETE,
    ERROR_FILE_DELETE,
    SUCCESS_FOLDER_CREATE,
    ERROR_FOLDER_CREATE,
    SUCCESS_OPEN_ON_DEVICE,
    ERROR_OPEN_ON_DEVICE,
    SUCCESS_UPLOAD_FILE,
    ERROR_UPLOAD_FILE,
    SUCCESS_INSTALL_FILE,
    ERROR_INSTALL_FILE;

    private static final kotlin.enums.EnumEntries<SnackbarState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SnackbarState> getEntries() {
        return $ENTRIES;
    }
}
