/*
 * Produces a view followed by all of its descendants as one lazy sequence.
 */
package ui.focus

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<View>.yieldDescendants(view: View) {
    yield(view)
    if (view is ViewGroup) {
        // Only a ViewGroup has children to add, so any other view contributes just itself.
        yieldAll(view.descendants)
    }
}
