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
)

/** The app-wide progress of the running upload, download or install; cancelAction stops it. */
object ProgressNotifier {
    @JvmField val progressFlow = MutableStateFlow(ProgressState())
    val state get() = progressFlow
    var cancelAction: (() -> Unit)? = null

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
    ) = progressFlow.update { s ->
        s.copy(
            isRunning = isRunning ?: s.isRunning, title = title ?: s.title, message = message ?: s.message,
            progress = progress ?: s.progress, current = current ?: s.current, total = total ?: s.total,
            index = index ?: s.index, totalCount = totalCount ?: s.totalCount, name = name ?: s.name,
            speed = speed ?: s.speed,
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
