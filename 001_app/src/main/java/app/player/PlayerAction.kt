/*
 * A callable whose invoke does one of two things, chosen by the constructor used. One kind
 * launches a PlaybackJob in the given scope, built from the player, enabled flag, url, callback
 * and state. The other kind first checks the view model's selection mode and clears it if it is
 * active. Otherwise it launches an InitAppJob around the stored action when the state value is
 * true and enabled is set, and calls the callback in any other case.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import app.ui2.FileScanViewModel
import app.ui2.InitAppJob
import i0.b0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action with two uses, chosen by [kind]:
 * 0 launches playback on the player, 1 leaves the selection mode of the view model
 * or otherwise launches [extra] or calls [callback].
 */
class PlayerAction : () -> Any {
    /**
     * 1 for the view-model constructor and 0 for the player constructor; invoke branches on it.
     */
    val kind: Int
    val subject: Any
    val state: b0_2
    val enabled: Boolean
    val scope: CoroutineScope
    val callback: () -> Any?
    val extra: Any

    /**
     * Here extra holds the action lambda that an InitAppJob later wraps.
     */
    constructor(
        viewModel: FileScanViewModel,
        state: b0_2,
        enabled: Boolean,
        scope: CoroutineScope,
        callback: () -> Any?,
        action: () -> Any?,
    ) {
        kind = 1
        subject = viewModel
        this.state = state
        this.enabled = enabled
        this.scope = scope
        this.callback = callback
        extra = action
    }

    /**
     * Here extra holds the url string passed to PlaybackJob.
     */
    constructor(
        scope: CoroutineScope,
        player: ExoPlayer,
        enabled: Boolean,
        url: String,
        callback: () -> Any?,
        state: b0_2,
    ) {
        kind = 0
        this.scope = scope
        subject = player
        this.enabled = enabled
        extra = url
        this.callback = callback
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val job = PlaybackJob(subject as ExoPlayer, enabled, extra as String, callback, state, null)
                scope.launch(block = job)
                return Unit
            }
            else -> {
                val viewModel = subject as FileScanViewModel
                val active = viewModel.isSelectionActive()
                // This stays Unit unless the InitAppJob branch runs, in which case the launched
                // Job is returned.
                var result: Any = Unit
                if (active) {
                    viewModel.selectionMode.value = false
                    viewModel.selectedItems.clear()
                } else if (state.value as Boolean && enabled) {
                    val job = InitAppJob(extra as () -> Any?, null)
                    result = scope.launch(block = job)
                } else {
                    // The callback's return value is discarded, so invoke returns Unit.
                    callback()
                }
                return result
            }
        }
    }
}
