package app.ui2

import kotlinx.coroutines.flow.MutableStateFlow

/** Install and transfer progress shared by the screens that run them and the foreground service. */
object ProgressNotifier {
    data class ProgressState(val visible: Boolean = false, val isInstalling: Boolean = false)
    data class UploadState(val isBackgroundInstall: Boolean = false)

    val progressState = MutableStateFlow(ProgressState())
    val uploadState = MutableStateFlow(UploadState())
    /** Set by the running transfer; the notification's cancel action calls it. */
    @Volatile var onCancelRequested: (() -> Unit)? = null
    @Volatile var onBgInstallCancelRequested: (() -> Unit)? = null
}
