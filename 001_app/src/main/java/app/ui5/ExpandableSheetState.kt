/*
 * Keeps the sheet position in a Dp animatable and derives snapshot flags from it: within
 * peekHeight of the upper bound, at or past the upper bound, and at the lower bound. expandSoft
 * and collapseSoft report to onExpandChange, then launch spring animations toward the lower or
 * upper bound in the given scope. The interface call a forwards its arguments unchanged to
 * scrollBehavior.a.
 */
package app.ui5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExpandableSheetState(
    val scrollBehavior: app.ui.scroll.D_2,
    val scope: CoroutineScope,
    val draggableState: Animatable<Dp, AnimationVector1D>,
    val onExpandChange: app.dispatch2.B2_2,
    val peekHeight: Dp,
) : x.p0_2 {
    /**
     * As a State, the animatable's value makes the derived flags below recompute whenever it
     * moves.
     */
    private val anchorState = draggableState.asState()

    val softExpanded = derivedStateOf {
        val upper = draggableState.upperBound
        // With an upper bound of 500 dp and a peek of 56 dp, this is true once the anchor reaches
        // 444 dp; with no upper bound it is false.
        upper != null && anchorState.value >= upper - peekHeight
    }
    /**
     * This is also true when no upper bound is set, because the offset then falls back to zero.
     */
    val hidden = derivedStateOf { getSheetOffsetPx() <= 0f }
    private val fullyExpanded = derivedStateOf {
        val lower = draggableState.lowerBound
        // With no lower bound set, the sheet never counts as fully expanded.
        lower != null && anchorState.value <= lower
    }
    /**
     * This is the distance from the upper bound in dp units, so an upper bound of 500 with an
     * anchor of 300 gives 200.
     */
    private val sheetOffsetPx = derivedStateOf {
        (draggableState.upperBound ?: anchorState.value).value - anchorState.value.value
    }

    override fun a(input: x.l0_2, callback: x.h0_2): Any? {
        val priority = MutatePriority.Default
        return scrollBehavior.a(input, callback)
    }

    fun expandSoft() {
        // The default spring, unlike the stiffness-400 spring that collapseSoft uses.
        val spec = SpringSpec<Dp>()
        onExpandChange.invoke(1)
        // Launched in scope, so the call returns at once. With no lower bound, the target is the
        // current value and nothing moves.
        scope.launch {
            draggableState.animateTo(draggableState.lowerBound ?: draggableState.value, spec)
        }
    }

    fun collapseSoft() {
        val spec = spring<Dp>(stiffness = 400f)
        onExpandChange.invoke(1)
        scope.launch {
            // Mirrors expandSoft toward the upper bound, and it stays in place when no upper bound
            // is set.
            draggableState.animateTo(draggableState.upperBound ?: draggableState.value, spec)
        }
    }

    fun getSheetOffsetPx(): Float = sheetOffsetPx.value

    fun getAnchorPosition(): Float = anchorState.value.value

    fun isFullyExpanded(): Boolean = fullyExpanded.value
}
