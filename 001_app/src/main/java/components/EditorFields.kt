package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui7.AppIcons

/** A text field for TV-style (d-pad) editing: its label and trailing parts in a row above the field. */
@Composable
fun TvTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) { content() }
        OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), singleLine = true)
    }
}

/** Picks a button icon by name among the app's known remote icons. */
@Composable
fun IconPicker(onBack: () -> Unit, onPick: (String) -> Unit, isSelected: Boolean) {
    Column(Modifier.fillMaxSize()) {
        IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(AppIcons.icons.mapNotNull { it.iconName }.distinct()) { name ->
                Text(name, Modifier.fillMaxWidth().testTag("icon_$name").clickable { onPick(name) }.padding(12.dp))
            }
        }
    }
}
