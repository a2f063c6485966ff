package app.ui5

/**
 * Data class representing the UI state for the media control notification section.
 *
 * @property shouldShowNotification Whether the notification should be shown.
 * @property isAppInstalled Whether the app is installed on the device.
 * @property needsUpdate Whether the installed app needs an update.
 * @property hasNotificationPermission Whether the notification permission is granted.
 * @property isInstalling Whether an install operation is running.
 * @property isGrantingPermission Whether a permission grant command is running.
 * @property errorMessage Error from the last operation, or null.
 * @property isServerRunning Whether the server's ping answers.
 */
data class MediaControlNotificationState(
    val shouldShowNotification: Boolean = false,
    val isAppInstalled: Boolean = false,
    val needsUpdate: Boolean = false,
    val hasNotificationPermission: Boolean = false,
    val isInstalling: Boolean = false,
    val isGrantingPermission: Boolean = false,
    val errorMessage: String? = null,
    val isServerRunning: Boolean = false
)
