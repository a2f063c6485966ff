/*
 * Draws one of two kinds of content from shared Compose state, chosen by a kind code. Kind 0 reads
 * items as a list of strings and emits a row of tabs: an "All" tab for a null selection and one
 * tab per string, and clicking a tab writes its value back into the selected state. Every other
 * kind reads items as a Boolean and draws the selected value as an icon. That icon can be a cached
 * image file, a named vector, or a text icon, and a placeholder shows when nothing is selected.
 */
package app.appops

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.iconpack.iconForName
import app.icons.TextIcon
import coil.compose.AsyncImage
import dev.talbera.atvtools.R
import java.io.File

class IconListContent(
    private val selected: MutableState<String?>,
    private val items: MutableState<*>,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The "All" tab counts as selected only when the selection is null, and clicking
                // it clears the selection.
                Tab(selected = selected.value == null, onClick = { selected.value = null }) {
                    Text(text = stringResource(id = R.string.all))
                }
                for (item in items.value as List<String>) {
                    // Tabs are matched by string equality, so duplicate items all show as selected
                    // together.
                    Tab(selected = selected.value == item, onClick = { selected.value = item }) {
                        Text(text = item)
                    }
                }
            }
            else -> {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    if (selected.value != null) {
                        val path = selected.value!!
                        if (!path.startsWith("text://") && items.value as Boolean) {
                            if (selected.value!!.startsWith("cachefile://")) {
                                // cached icons live in the app's files dir
                                val name = selected.value!!.removePrefix("cachefile://")
                                AsyncImage(
                                    model = File(LocalContext.current.filesDir, "custom_icons/" + name),
                                    contentDescription = null,
                                    modifier = Modifier.size(32.dp)
                                )
                            } else if (items.value as Boolean) {
                                val icon = iconForName(selected.value!!)
                                val modifier = Modifier.size(28.dp)
                                // The power-settings name is tinted red and all other names use
                                // the theme's onSurface colour.
                                val tint = if (selected.value == "Filled.PowerSettingsNew") Color.Red else MaterialTheme.colorScheme.onSurface
                                Icon(imageVector = icon, contentDescription = null, modifier = modifier, tint = tint)
                            } else {
                                TextIcon(selected.value!!, Modifier.size(28.dp), MaterialTheme.colorScheme.onSurface, 0)
                            }
                        } else {
                            val text = selected.value!!
                            val modifier = Modifier.size(28.dp)
                            // The same red tint applies here, so the power name looks the same
                            // whether it is drawn as text or as a vector.
                            val tint = if (selected.value == "Filled.PowerSettingsNew") Color.Red else MaterialTheme.colorScheme.onSurface
                            TextIcon(text, modifier, tint, 0)
                        }
                    } else {
                        // With no selection, a 20dp placeholder is drawn in the more muted
                        // onSurfaceVariant colour.
                        Icon(
                            imageVector = a.a_2.k(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}
