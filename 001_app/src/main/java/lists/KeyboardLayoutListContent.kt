package lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.service.AppSettingsHolder
import app.ui7.KeyboardImes
import app.ui7.KeyboardLayouts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The physical layouts as radio rows; a pick is kept as the keyboard layout setting. */
fun KeyboardLayoutListContent(layouts: List<String>, selectedLayout: String, scope: CoroutineScope): LazyListScope.() -> Unit = {
    items(layouts, key = { it }) { key ->
        Row(
            Modifier.fillMaxWidth().testTag("layout_$key").clickable {
                KeyboardImes.layout.value = key
                scope.launch { AppSettingsHolder.settings.set(AppSettingsHolder.settings.keyboardLayoutKey, key) }
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(key == selectedLayout, null)
            Text(KeyboardLayouts.layouts[key] ?: key)
        }
    }
}
