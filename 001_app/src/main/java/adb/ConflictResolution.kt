package adb

/** The user's answer when an upload target already exists. */
enum class ConflictResolution { OVERWRITE, SKIP, SKIP_ALL, OVERWRITE_ALL, RENAME, RENAME_ALL, CANCEL }
