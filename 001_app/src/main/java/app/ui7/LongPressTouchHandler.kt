/*
 * Reads raw touch events to tell a long press apart from a tap or a drag, and reports the result
 * through shared Compose state. A down records the touch point, marks pressed, resets longPressed
 * and starts a delayed job that is kept in pendingJob. Moving more than 10 px or lifting the
 * finger cancels that job. On lift, whether the job is still active decides between launching
 * DelayedFlagReset and calling FlagController.requestReconnect. A drag that begins while
 * longPressed is already set also calls requestReconnect.
 */
package app.ui7

import android.view.MotionEvent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LongPressTouchHandler(
    private val onTouchDown: ()  ->  Unit,
    private val scope: CoroutineScope,
    private val touchX: MutableFloatState,
    private val touchY: MutableFloatState,
    private val pressed: MutableState<Boolean?>,
    private val pendingJob: MutableState<Job?>,
    private val longPressed: MutableState<Boolean>,
    private val timeout: Int
) : Function1<MotionEvent, Boolean> {
    override operator fun invoke(event: MotionEvent): Boolean {
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                this.onTouchDown()
                this.touchX.floatValue = event.getX()
                this.touchY.floatValue = event.getY()
                this.pressed.value = true
                // A job left over from an earlier press is cancelled first, so it cannot run on
                // into this press.
                val job = this.pendingJob.value
                if (job != null) {
                    job.cancel()
                }
                this.longPressed.value = false
                this.pendingJob.value = this.scope.launch(block = DelayedStartTask(this.timeout, this.longPressed))
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving more than 10 px from the touch-down point cancels the pending press
                if (Math.abs(event.getX() - this.touchX.floatValue) > 10.0f || Math.abs(event.getY() - this.touchY.floatValue) > 10.0f) {
                    val job = this.pendingJob.value
                    job?.cancel()
                    this.pendingJob.value = null
                    this.pressed.value = false
                    if (this.longPressed.value) {
                        FlagController.requestReconnect(this.timeout, this.longPressed)
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                this.pressed.value = false
                val job = this.pendingJob.value
                // An active job means the finger lifted while the delayed task was still pending.
                // Only a real UP, not a CANCEL, then launches DelayedFlagReset.
                if (job != null && job.isActive) {
                    val job = this.pendingJob.value
                    job?.cancel()
                    this.pendingJob.value = null
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        this.scope.launch(
                            block = DelayedFlagReset(this.timeout, this.longPressed)
                        )
                    }
                } else if (this.longPressed.value) {
                    FlagController.requestReconnect(this.timeout, this.longPressed)
                }
                // The job is cleared in every branch, so the next ACTION_DOWN finds none.
                this.pendingJob.value = null
            }
        }
        // Every event is reported as handled, including actions not matched above.
        return true
    }
}
