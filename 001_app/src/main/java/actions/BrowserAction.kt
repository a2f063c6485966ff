package actions

/** What the file manager does with the selected entries (its ordinal is not sent anywhere). */
enum class BrowserAction { UNKNOWN, DELETE, COPY, MOVE, OPEN_ON_DEVICE, INSTALL, CREATE_FOLDER }
