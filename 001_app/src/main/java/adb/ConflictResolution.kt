package adb

/** The user's answer when an upload target already exists. */
enum class ConflictResolution { REPLACE, SKIP, SKIP_ALL, REPLACE_ALL, KEEP_BOTH, KEEP_BOTH_ALL, CANCEL }
