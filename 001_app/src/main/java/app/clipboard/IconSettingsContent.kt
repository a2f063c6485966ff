/*
 * Builds one settings card as a lazy-list item. The top row holds a 56dp preview of the current
 * icon next to four toggle buttons. Below them, a horizontal lazy row lists custom icons. The
 * preview reads the selected icon, the path and the float state. Clicking it hands those same
 * states, the prefix and onSelect to applyIconSelection. Each toggle writes only its own
 * MutableState, and the card redraws from those states on recomposition. The custom icon row gets
 * the selected icon, the default flag, the icon file and the host activity.
 */
package app.clipboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * All state is held in MutableState or FloatState objects owned by the caller. Writes made here
 * are therefore seen by any other composable that reads the same objects.
 */
private class IconSettingsContent(
    private val iconFile: File,
    private val hostActivity: e.j,
    private val onSelect: (String) -> Unit,
    private val iconPrefix: String,
    private val selectedIcon: MutableState<String>,
    private val iconList: FloatState,
    private val pathState: MutableState<String>,
    private val toggleFirst: MutableState<Boolean>,
    private val toggleSecond: MutableState<Boolean>,
    private val toggleThird: MutableState<Boolean>,
    private val toggleFourth: MutableState<Boolean>,
    private val showDefault: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(screen: LazyItemScope) {
        // The order of modifiers sets the layout: the first padding is an outer margin outside the
        // tinted background, the border follows the same 12dp rounded shape, and the last padding
        // spaces the content inside the border.
        val outerModifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(12.dp))
            .padding(8.dp)

        Column(modifier = outerModifier, horizontalAlignment = Alignment.CenterHorizontally) {

            // SpaceBetween pushes the preview to the start, and the weighted toggle group fills
            // the rest of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Preview of the current icon; clicking it applies the selection
                Surface(
                    modifier = Modifier.size(56.dp).clickable {
                        // Runs on each click of the preview. It gets the current selection, path
                        // and float state, plus the prefix and callback, all read at click time.
                        applyIconSelection(selectedIcon, pathState, iconList, iconPrefix, onSelect)
                    },
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
                ) {
                    // Draws from the same states that the click passes on.
                    IconPreview(iconPrefix, selectedIcon, iconList, pathState)
                }

                // weight(1f) gives this group all width left after the 56dp preview, and
                // SpaceEvenly spreads the four 40dp buttons across it.
                Row(
                    modifier = Modifier.weight(1.0f).padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every toggle follows one pattern: checked reads its state, a change writes
                    // the new value back into that state, and the circle behind it turns
                    // primaryContainer only while the state is true.
                    IconToggleButton(
                        checked = toggleFirst.value,
                        onCheckedChange = { toggleFirst.value = it },
                        modifier = Modifier.size(40.dp).background(
                            if (toggleFirst.value) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                            CircleShape
                        )
                    ) {
                        // These letters (B, I, S, U) are the same flags that StyledTextDrawer
                        // looks for in its style string.
                        StyleToggleIcon("B", toggleFirst)
                    }
                    IconToggleButton(
                        checked = toggleSecond.value,
                        onCheckedChange = { toggleSecond.value = it },
                        modifier = Modifier.size(40.dp).background(
                            if (toggleSecond.value) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                            CircleShape
                        )
                    ) {
                        StyleToggleIcon("I", toggleSecond)
                    }
                    IconToggleButton(
                        checked = toggleThird.value,
                        onCheckedChange = { toggleThird.value = it },
                        modifier = Modifier.size(40.dp).background(
                            if (toggleThird.value) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                            CircleShape
                        )
                    ) {
                        StyleToggleIcon("S", toggleThird)
                    }
                    IconToggleButton(
                        checked = toggleFourth.value,
                        onCheckedChange = { toggleFourth.value = it },
                        modifier = Modifier.size(40.dp).background(
                            if (toggleFourth.value) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                            CircleShape
                        )
                    ) {
                        StyleToggleIcon("U", toggleFourth)
                    }
                }
            }
            // Keeps an 8dp gap between the toggle row and the icon strip.
            Spacer(
                modifier = Modifier.height(8.dp),
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Items come from customIconItems, which receives the selection and default flag
                // states, the icon file and the host activity.
                customIconItems(selectedIcon, showDefault, iconFile, hostActivity)
            }
        }
    }
}
