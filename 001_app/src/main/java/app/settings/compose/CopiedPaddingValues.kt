/*
 * Padding that takes chosen sides from its own start, top, end and bottom values and every other
 * side from a wrapped PaddingValues. Each side left at Dp.Unspecified, the default, falls through
 * to copyFrom, so a caller can replace one edge and keep the rest. Start and end are relative
 * values: the left and right getters map them through the layout direction before choosing between
 * override and fallback. Equality, hash and string form cover all five fields, so two copies of
 * the same base with the same overrides compare equal.
 */
package app.settings.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.isUnspecified

@Immutable
internal class CopiedPaddingValues(
    private val copyStart: Dp = Dp.Unspecified,
    private val copyTop: Dp = Dp.Unspecified,
    private val copyEnd: Dp = Dp.Unspecified,
    private val copyBottom: Dp = Dp.Unspecified,
    private val copyFrom: PaddingValues
) : PaddingValues {
    /**
     * Under Ltr the left edge is the start edge, and under Rtl it is the end edge, so copyEnd
     * decides it there. For example, copyEnd = 8.dp under Rtl gives 8.dp whatever copyFrom
     * reports.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return if (layoutDirection == LayoutDirection.Ltr) {
            copyStart.let { dp ->
                if (dp.isUnspecified)
                    copyFrom.calculateLeftPadding(layoutDirection)
                else
                    dp
            }
        } else {
            copyEnd.let { dp ->
                if (dp.isUnspecified)
                    copyFrom.calculateLeftPadding(layoutDirection)
                else
                    dp
            }
        }
    }

    override fun calculateTopPadding(): Dp {
        return copyTop.let { dp ->
            if (dp.isUnspecified)
                copyFrom.calculateTopPadding()
            else
                dp
        }
    }

    /**
     * Mirror of the left case: under Ltr the right edge comes from copyEnd and under Rtl from
     * copyStart, each falling back to copyFrom's right padding for the same direction.
     */
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return if (layoutDirection == LayoutDirection.Ltr) {
            copyEnd.let { dp ->
                if (dp.isUnspecified)
                    copyFrom.calculateRightPadding(layoutDirection)
                else
                    dp
            }
        } else {
            copyStart.let { dp ->
                if (dp.isUnspecified)
                    copyFrom.calculateRightPadding(layoutDirection)
                else
                    dp
            }
        }
    }

    override fun calculateBottomPadding(): Dp {
        return copyBottom.let { dp ->
            if (dp.isUnspecified)
                copyFrom.calculateBottomPadding()
            else
                dp
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CopiedPaddingValues) return false
        return copyStart == other.copyStart &&
                copyTop == other.copyTop &&
                copyEnd == other.copyEnd &&
                copyBottom == other.copyBottom &&
                copyFrom == other.copyFrom
    }

    override fun hashCode(): Int {
        var result = copyStart.value.hashCode()
        result = 31 * result + copyTop.value.hashCode()
        result = 31 * result + copyEnd.value.hashCode()
        result = 31 * result + copyBottom.value.hashCode()
        result = 31 * result + copyFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "Copied($copyStart, $copyTop, $copyEnd, $copyBottom, $copyFrom)"
    }
}
