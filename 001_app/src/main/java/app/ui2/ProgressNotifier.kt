package app.ui2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A running transfer or install as the progress dialog and the service's monitor notification show it. */
data class ProgressState(
    val isRunning: Boolean = false,
    val title: String? = null,
    val message: String? = null,
    val progress: Float = 0f,
    val current: Long = 0,
    val total: Long = 0,
    val index: Int = 0,
    val totalCount: Int = 0,
    val name: String? = null,
    val speed: Long = 0,
    val visible: Boolean = false,
    val isInstalling: Boolean = false,
)

/**
 * The app-wide progress of the running upload, download or install, shared by the screens that run
 * them and the foreground service; the notification's cancel action stops it.
 */
object ProgressNotifier {
    data class UploadState(val isBackgroundInstall: Boolean = false)

    @JvmField val progressFlow = MutableStateFlow(ProgressState())
    val progressState get() = progressFlow
    val state get() = progressFlow
    val uploadState = MutableStateFlow(UploadState())

    /** Set by the running transfer; the notification's cancel action calls it. */
    @Volatile var onCancelRequested: (() -> Unit)? = null
    @Volatile var onBgInstallCancelRequested: (() -> Unit)? = null
    var cancelAction: (() -> Unit)?
        get() = onCancelRequested
        set(value) { onCancelRequested = value }

    fun update(
        isRunning: Boolean? = null,
        title: String? = null,
        message: String? = null,
        progress: Float? = null,
        current: Long? = null,
        total: Long? = null,
        index: Int? = null,
        totalCount: Int? = null,
        name: String? = null,
        speed: Long? = null,
        visible: Boolean? = null,
        isInstalling: Boolean? = null,
    ) = progressFlow.update { s ->
        s.copy(
            isRunning = isRunning ?: s.isRunning, title = title ?: s.title, message = message ?: s.message,
            progress = progress ?: s.progress, current = current ?: s.current, total = total ?: s.total,
            index = index ?: s.index, totalCount = totalCount ?: s.totalCount, name = name ?: s.name,
            speed = speed ?: s.speed, visible = visible ?: s.visible, isInstalling = isInstalling ?: s.isInstalling,
        )
    }

    fun reset() {
        progressFlow.value = ProgressState()
        cancelAction = null
    }

    fun cancel() {
        cancelAction?.invoke()
    }
}
