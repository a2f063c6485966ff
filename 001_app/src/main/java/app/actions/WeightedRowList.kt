/*
 * Renders one row of a paged grid of tool items, placing each item in an equal-width weighted cell
 * and filling the rest of the three cells with empty weighted spacers.
 */
package app.actions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WeightedRowList(page: Int, cols: Int, items: List<ToolItem>) {
    // Page p starts at index p*2; for example, page 3 starts at 6, and nothing is drawn once the
    // start reaches cols.
    val start = page * 2
    if (start < cols) {
        val pair = Z8.o_2.c0(start, items) as List<ToolItem>
        if (pair.size > 0) {
            Row(Modifier.fillMaxWidth()) {
                pair.forEach { item ->
                    Box(Modifier.weight(1f).padding(8.dp)) {
                        SettingItem(item, modifier = Modifier.fillMaxWidth())
                    }
                }
                // Pad the row with empty cells so it always spans three slots
                val emptySlots = 3 - pair.size
                // maxOf keeps this loop from running when more than three items come back.
                for (i in 0 until maxOf(0, emptySlots)) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
