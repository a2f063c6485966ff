package app.ui7

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.findActivity
import kotlinx.coroutines.delay

/**
 * Waits briefly and forces the requested orientation onto the enclosing
 * Activity (if any). Skips the override when orientation is locked
 * via [IsOrientationLocked].
 */
class OrientationApplier(
    private val context: Context,
    private val shouldLockOrientation: Boolean,
    private val IsOrientationLocked: MutableState<Boolean>,
    private val requestedOrientation: MutableState<Int>,
) {

    suspend fun apply() {
        delay(100)
        val activity = context.findActivity()
        // Nothing happens without an enclosing Activity, when locking is unwanted, or when the
        // lock flag is set.
        if (activity != null && shouldLockOrientation && !IsOrientationLocked.value) {
            // A value of -1 is treated as nothing to apply, and an equal current request is skipped.
            if (requestedOrientation.value != -1 &&
                requestedOrientation.value != activity.requestedOrientation
            ) {
                activity.requestedOrientation = requestedOrientation.value
            }
        }
    }
}
