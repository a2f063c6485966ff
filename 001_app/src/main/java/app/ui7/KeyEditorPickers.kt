package app.ui7

import android.view.KeyEvent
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.StateFlow

/** The custom-button editor's pages: the form and its four pickers. */
enum class KeyEditorPage { SELECTION, KEY_CODE, ICON, HID_USAGE, META_STATE }

/** Captured input events of the TV's HID devices; HID capture needs RemoteInput2's HID members, not in this build. */
class InputEventListener(val events: StateFlow<Map<String, String>?>)

val App.Companion.inputListener: InputEventListener? get() = null

@Composable
private fun PickerPage(onBack: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        content()
    }
}

/** Android key codes by name, filtered by a search text; a pick gives the code. */
@Composable
fun KeyCodePicker(onBack: () -> Unit, onPick: (Int) -> Unit, current: Int, metaState: Int, isSelected: Boolean) {
    var query by remember { mutableStateOf("") }
    val codes = remember { (1..KeyEvent.getMaxKeyCode()).map { it to KeyEvent.keyCodeToString(it).removePrefix("KEYCODE_") } }
    PickerPage(onBack) {
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().testTag("keycode_search"), singleLine = true)
        LazyColumn(Modifier.fillMaxWidth()) {
            items(codes.filter { it.second.contains(query.trim(), ignoreCase = true) || it.first.toString() == query.trim() }) { (code, name) ->
                Text("$name ($code)", Modifier.fillMaxWidth().testTag("keycode_$code").clickable { onPick(code) }.padding(12.dp),
                    color = if (code == current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}

/** HID usages of a report type (1 keyboard, 2 consumer), shown in hex; a pick gives type and usage. */
@Composable
fun HidKeyPicker(onBack: () -> Unit, onPick: (Int, Int) -> Unit, type: Int, usage: Int, metaState: Int, isSelected: Boolean) {
    var pickedType by remember { mutableStateOf(if (type == 2) 2 else 1) }
    PickerPage(onBack) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            for (t in 1..2) Text("$t", Modifier.clickable { pickedType = t }.padding(12.dp),
                color = if (t == pickedType) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items((1..if (pickedType == 1) 0xE7 else 0x29C).toList()) { u ->
                Text(u.toString(16).uppercase(), Modifier.fillMaxWidth().clickable { onPick(pickedType, u) }.padding(12.dp),
                    color = if (u == usage) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}

/** The meta-state flags as checkboxes; each change gives the new combined value. */
@Composable
fun MetaStatePicker(onBack: () -> Unit, flags: List<Pair<String, Int>>, value: Int, onChange: (Int) -> Unit) {
    PickerPage(onBack) {
        LazyColumn(Modifier.fillMaxWidth()) {
            items(flags) { (name, bit) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(value and bit == bit, { onChange(if (it) value or bit else value and bit.inv()) }, Modifier.testTag("meta_$name"))
                    Text(name)
                }
            }
        }
    }
}

/** A field that shows a value without focus colours (it is set by captured events, not typed). */
@Composable
fun readOnlyFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = MaterialTheme.colorScheme.outline,
    focusedLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
)

/** An input-sources value as the names of the source classes it holds, else the raw value. */
fun formatSources(value: String, names: List<Pair<Int, String>>): String {
    val sources = value.toIntOrNull() ?: return value
    return names.filter { (mask, _) -> sources and mask == mask }.joinToString { it.second }.ifEmpty { value }
}

/** The app's dialog: a dismiss action, a confirm slot, a title and a body. */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    text: @Composable () -> Unit,
) = AlertDialog(onDismissRequest, confirmButton, modifier, title = title, text = text)
