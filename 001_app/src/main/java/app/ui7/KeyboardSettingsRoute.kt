package app.ui7

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The TV's input methods as ADB reports them: the enabled ones, the current one, and whether the server's is on. */
object KeyboardImes {
    const val SERVER_IME = "dev.talbera.atvtoolsserver/.InputService"
    val enabled = mutableStateOf(emptySet<String>())
    val current = mutableStateOf<String?>(null)
    val serverEnabled = mutableStateOf(false)

    /** The keyboard settings as shown: layout, mode (an input method id, or "" for a layout) and whether typing uses an input method. */
    val layout = mutableStateOf("")
    val mode = mutableStateOf("")
    val inputMode = mutableStateOf(false)

    fun showMode(value: String) {
        inputMode.value = value != InputModes.LAYOUT
        mode.value = if (value == InputModes.LAYOUT) "" else value
    }

    /** Shows and keeps keyboard_mode. */
    suspend fun saveMode(value: String) {
        showMode(value)
        AppSettingsHolder.settings.set(AppSettingsHolder.settings.keyboardModeKey, value)
    }

    suspend fun reload() = withContext(Dispatchers.IO) {
        val list = App.shell.execute("ime list -s", false)?.text.orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        val cur = App.shell.execute("settings get secure default_input_method", false)?.text?.trim()
        withContext(Dispatchers.Main) {
            enabled.value = list
            current.value = cur?.takeIf { it.isNotEmpty() && it != "null" }
            serverEnabled.value = SERVER_IME in list
        }
    }
}

/** The physical keyboard layouts the remote can type with (key -> shown name). */
object KeyboardLayouts {
    val layouts = linkedMapOf(
        "english_us" to "English (US)",
        "english_us_intl" to "English (US, international)",
        "english_uk" to "English (UK)",
        "german" to "German",
        "french" to "French",
        "spanish" to "Spanish",
        "italian" to "Italian",
        "russian" to "Russian",
    )
}

/** Shared by the two lists; takes no scroll of its own (the lists scroll themselves). */
class KeyboardListScrollConnection : NestedScrollConnection

/** The keyboard settings opened from the remote tab: its states come from ADB and the app's settings. */
@Composable
fun KeyboardSettingsRoute(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val settings = AppSettingsHolder.settings
    val layout = KeyboardImes.layout
    val mode = KeyboardImes.mode
    val inputMode = KeyboardImes.inputMode
    val showHints = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { runCatching { KeyboardImes.reload() } }
    LaunchedEffect(Unit) { layout.value = settings.flow(settings.keyboardLayoutKey, "english_us_intl").first() }
    LaunchedEffect(Unit) { showHints.value = settings.flow(settings.showHintsKey, true).first() }
    LaunchedEffect(Unit) { KeyboardImes.showMode(settings.flow(settings.keyboardModeKey, "virtual").first()) }
    // the virtual keyboard's options have no reader in the built app: left unset, their rows stay hidden
    val none = { mutableStateOf<Boolean?>(null) }
    KeyboardSettingsScreen(
        layout, scope, context, KeyboardImes.enabled.value, KeyboardImes.current.value, {}, showHints.value, null, onBack,
        KeyboardImes.serverEnabled, mode, inputMode, mutableStateOf(""), none(), none(), none(), none(), none(), none(),
        none(), none(), none(), none(), mutableStateOf(null), mutableStateOf(null),
    )()
}

/** keyboard_mode: "layout" types with a physical layout, "virtual" with the app's keyboard, else a TV input method id. */
object InputModes {
    const val LAYOUT = "layout"
}

/**
 * The input-method list: the app's virtual keyboard and the TV's enabled input methods. Picking one keeps it
 * as the keyboard mode and, for a TV input method, makes it the TV's current one over ADB.
 */
fun InputMethodListContent(
    context: Context, isVirtual: Boolean, scope: CoroutineScope, candidateState: MutableState<Boolean?>,
    inputMethodId: String, inputMethodIds: Set<Any?>, shortcutState: MutableState<Boolean?>,
    hapticState: MutableState<Boolean?>, autoCapState: MutableState<Boolean?>, predictiveState: MutableState<Boolean?>,
    punctuationState: MutableState<Boolean?>, spellCheckState: MutableState<Boolean?>, swipeState: MutableState<Boolean?>,
    symbolState: MutableState<Boolean?>, onItemSelected: () -> Unit, showHints: Boolean, selectedId: String?,
    icon: Drawable?, numberRowState: MutableState<Boolean?>, prefixState: MutableState<String?>,
    suffixState: MutableState<String?>, inputMethodName: String,
): LazyListScope.() -> Unit = {
    if (showHints) item { Text("Typing goes through $inputMethodName", style = MaterialTheme.typography.bodySmall) }
    val ids = listOf("virtual") + inputMethodIds.map { it.toString() }
    ids.forEach { id ->
        item(id) {
            Row(
                Modifier.fillMaxWidth().testTag("ime_$id").clickable {
                    scope.launch {
                        KeyboardImes.saveMode(id)
                        if (id != "virtual") runCatching {
                            withContext(Dispatchers.IO) { App.shell.execute("ime set $id", false) }
                            KeyboardImes.reload()
                        }
                    }
                    onItemSelected()
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(id == inputMethodId, null)
                Column(Modifier.padding(start = 8.dp)) {
                    Text(id)
                    if (id == selectedId) Text("Current on the TV", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    if (isVirtual) {
        listOf("Candidates" to candidateState, "Shortcuts" to shortcutState, "Haptics" to hapticState,
            "Auto capitals" to autoCapState, "Predictions" to predictiveState, "Punctuation" to punctuationState,
            "Spell check" to spellCheckState, "Swipe" to swipeState, "Symbols" to symbolState, "Number row" to numberRowState,
        ).forEach { (label, state) ->
            val on = state.value ?: return@forEach
            item(label) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(label, Modifier.weight(1f))
                    Switch(on, { state.value = it })
                }
            }
        }
    }
}
