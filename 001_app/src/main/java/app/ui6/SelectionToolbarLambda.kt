/*
 * Supplies one of many small toolbar and dialog pieces, chosen by a fixed index: an icon with a
 * content description, a text from a string resource, or nothing at all. The index is set once at
 * construction and picks a branch each time the function is invoked. Index 6 is handled
 * differently: it skips composition and returns a value read from its second argument.
 */
package app.ui6

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lists.ListFactory
import app.menu.MoreIcons
import app.nav.BackIcons
import app.ui.Icons
import app.ui.ToggleRow
import v.J0_2

/**
 * Implements a two-argument function so it can stand in for a composable lambda; callers pass a
 * Composer and change flags, except at index 6.
 */
class SelectionToolbarLambda(val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Indices 5, 7, 8 and 22 emit nothing, and some pairs such as 1 and 24 or 11 and 21 render the
     * same thing. Index 6 never reaches this body because invoke returns first. Any index not
     * listed, such as 29 or -1, falls to the labelSmall text in else.
     */
    private val content: @Composable () -> Unit = {
        when (index) {
            0 -> {
                Icon(ToggleRow.closeIcon(), "Force stop selected")
            }
            1 -> {
                Icon(ListFactory.deleteSelectedIcon(), "Delete Selected")
            }
            2 -> {
                Text(stringResource(2131820758))
            }
            3 -> {
                Text(stringResource(2131820974), style = MaterialTheme.typography.headlineSmall)
            }
            4 -> {
                // Padding of 4dp on each side around the 18dp icon makes the box 26dp wide.
                Box(modifier = Modifier.padding(horizontal = 4.dp)) {
                    Icon(
                        Icons.statusIcon(),
                        null,
                        Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            5 -> {
            }
            7 -> {
            }
            8 -> {
            }
            9 -> {
                Icon(BackIcons.backIcon(), "Localized description")
            }
            10 -> {
                Text(stringResource(2131820835), style = MaterialTheme.typography.titleMedium)
            }
            11 -> {
                Text(stringResource(2131821356))
            }
            12 -> {
                Text(stringResource(2131821552))
            }
            13 -> {
                Icon(MoreIcons.moreIcon(), "More")
            }
            14 -> {
                Text(stringResource(2131821420))
            }
            15 -> {
                Text(stringResource(2131820796))
            }
            16 -> {
                Text(stringResource(2131820814))
            }
            17 -> {
                Text(stringResource(2131821490))
            }
            18 -> {
                Text(stringResource(2131820770))
            }
            19 -> {
                Text(stringResource(2131821315))
            }
            20 -> {
                Text(stringResource(2131820837), style = MaterialTheme.typography.titleMedium)
            }
            21 -> {
                Text(stringResource(2131821356))
            }
            22 -> {
            }
            23 -> {
                Icon(ToggleRow.closeIcon(), "Exit Selection")
            }
            24 -> {
                Icon(ListFactory.deleteSelectedIcon(), "Delete Selected")
            }
            25 -> {
                Icon(Icons.optionsIcon(), "Options")
            }
            26 -> {
                Text(stringResource(2131820758))
            }
            27 -> {
                Icon(BackIcons.backIcon(), "Back")
            }
            28 -> {
                Icon(ToggleRow.deleteIcon(), "Delete", Modifier.size(10.dp))
            }
            else -> {
                Text(stringResource(2131820582), style = MaterialTheme.typography.labelSmall)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is ignored here, and p2 must be a J0_2 or the cast throws ClassCastException.
        if (index == 6) {
            // Non-composable entry: returns the holder's current value
            return (p2 as J0_2).a.j()
        }
        // Runs the composable body with the caller's composer and change flags
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        // The composable branches produce no value, so Unit is returned to satisfy the Any? return
        // type.
        return Unit
    }
}
