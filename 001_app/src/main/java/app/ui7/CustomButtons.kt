package app.ui7

import android.view.KeyEvent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.error.GsonHelper
import app.hid.HidKeyTables
import app.clipboard.IconImage
import app.service.AppSettingsHolder
import app.settings.PreferenceFlowMapper
import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The saved custom buttons (setting remote_custom_buttons, AppIcons.icons until one is saved), read once; edits update it. */
@Composable
fun rememberCustomButtons(): MutableState<List<RemoteCustomButton>> {
    val buttons = remember { mutableStateOf(emptyList<RemoteCustomButton>()) }
    LaunchedEffect(Unit) {
        val settings = AppSettingsHolder.settings
        @Suppress("UNCHECKED_CAST")
        PreferenceFlowMapper(FlowCollector { buttons.value = it as List<RemoteCustomButton> }, settings, 21)
            .emit(with(settings) { App.context.settingsStore.data }.first())
    }
    return buttons
}

fun saveCustomButtons(scope: CoroutineScope, buttons: List<RemoteCustomButton>) {
    val settings = AppSettingsHolder.settings
    scope.launch { settings.set(settings.remoteCustomButtons, GsonHelper().toJson(buttons)) }
}

/**
 * Sends one custom button: an ADB button runs its command on the TV, a key button presses its key code
 * (with its meta state) through the server, or over ADB without it, a HID button taps its usage (page 1 with
 * its meta state as modifiers, or page 2) on the remote input's virtual HID device. The app's own codes:
 * -1001 (Mic) the voice panel's action, -1002 (Bedtime) the TV's sleep key, -1003 (ScreenRotation) turns
 * the TV's screen a quarter turn.
 */
suspend fun sendCustomButton(button: RemoteCustomButton) {
    when (button.keycode) {
        -1001 -> { withContext(Dispatchers.Main) { voiceAction?.invoke() }; return }
        -1002 -> return sendCustomButton(button.copy(keycode = KeyEvent.KEYCODE_SLEEP, mode = "Keycode"))
        -1003 -> { App.shell.execute("r=$(settings get system user_rotation); case \"\$r\" in [0-3]) ;; *) r=0 ;; esac; " +
            "settings put system accelerometer_rotation 0; settings put system user_rotation $(( (r + 1) % 4 ))", false); return }
    }
    when (button.mode) {
        "ADB" -> button.adbCommand?.takeIf { it.isNotBlank() }?.let { App.shell.execute(it, false) }
        "HID" -> App.shell.remoteInput?.sendTapAt(button.hidCode, 2, if (button.hidId == 1) HidKeyTables.mapFlags(button.meta) else 0, button.hidId)
        else -> if (button.keycode > 0) {
            if (button.meta == 0) {
                AdbConnection2.sendKey(button.keycode, KeyEvent.ACTION_DOWN)
                AdbConnection2.sendKey(button.keycode, KeyEvent.ACTION_UP)
            } else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                AdbConnection2.send("0keyCode=${button.keycode}&action=$action&meta=${button.meta}\n")
            }
        }
    }
}

/** The custom buttons row: a tap sends, a long press edits, "+" adds a button in the editor. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomButtonsPanel(buttons: List<RemoteCustomButton>, onEdit: (Int) -> Unit) {
    val scope = rememberCoroutineScope()
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        buttons.forEachIndexed { i, button ->
            // a premium feature: renderPanel shows the premium dialog instead while the user has not paid
            renderPanel(Modifier.testTag("custom_$i"), { IconImage(button.iconName ?: "", Modifier.size(24.dp), it, visible = button.isComposeIcon) }, false,
                onClick = { scope.launch(Dispatchers.IO) { sendCustomButton(button) } }, onLongClick = { onEdit(i) },
                title = button.adbCommand ?: "${button.keycode}")
        }
        Button({ onEdit(buttons.size) }, Modifier.testTag("custom_add")) { Text("+") }
    }
}

/** The editor for button [index] of [buttons] (a new one past the end); a confirm saves the list in [scope], which outlives the editor. */
@Composable
fun CustomButtonEditor(buttons: MutableState<List<RemoteCustomButton>>, index: Int, scope: CoroutineScope, onDone: () -> Unit) {
    val list = buttons.value
    InputDetails(list.getOrElse(index) { RemoteCustomButton() }, false, onDone) { edited ->
        buttons.value = if (index < list.size) list.toMutableList().also { it[index] = edited } else list + edited
        saveCustomButtons(scope, buttons.value)
        onDone()
    }
}
