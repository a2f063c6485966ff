package app.ui2

/**
 * Pairs a file name with the error message shown for it.
 */
data class FileError(val fileName: String, val errorMessage: String)
