package app.service

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import app.actions.SettingChangeCallback
import dev.talbera.atvtools.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/** SettingsActivity's content (SettingsScreen.java rebuilt in plain Compose): the app theme over SettingsPage. */
class SettingsScreen(private val activity: SettingsActivity, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { AppThemed { SettingsPage(onBack = { activity.finish() }) } }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

/** The app's colours: the system's dynamic colours when that setting is on (Android 12+), else the dark scheme. */
@Composable
fun AppThemed(content: @Composable () -> Unit) {
    val settings = AppSettingsHolder.settings
    val dynamic by settings.flow(settings.useDynamicColor, true).collectAsState(true)
    val context = LocalContext.current
    val scheme = if (dynamic && Build.VERSION.SDK_INT >= 31) dynamicDarkColorScheme(context) else darkColorScheme()
    MaterialTheme(colorScheme = scheme, content = content)
}

/** The languages the app offers; "" follows the system. */
val appLocales = listOf("", "en", "cs", "de", "es", "pl", "pt", "ru", "tr", "uk")

/** The install flag bits of the multi-select (pm install options). */
private val installFlagLabels = listOf(1 to "Replace existing (-r)", 2 to "Allow downgrade (-d)", 4 to "Grant permissions (-g)", 8 to "Allow test packages (-t)")

/** Every preference row: each reads its AppSettings key and stores a change there (the rows with a selector through SettingChangeCallback's setting jobs). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsPage(onBack: () -> Unit) {
    val s = AppSettingsHolder.settings
    val context = LocalContext.current
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Settings") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            Header("Appearance")
            SwitchRow("Dynamic colours", s.useDynamicColor, true, selector = 3)
            LanguageRow(s) { (context as? Activity)?.recreate() }
            Header("Remote")
            SwitchRow("D-pad", s.useDpad)
            SwitchRow("Vibrate on key press", s.vibrateInRemote, true) { s.edit(app.settings.VibrateInRemoteEmitter(s, it, null)) }
            SwitchRow("Full-screen remote", s.remoteFullscreen)
            SwitchRow("Floating remote button", s.remoteButtonFloating)
            SwitchRow("Mouse", s.useMouse, selector = 14)
            SwitchRow("Horizontal scroll", s.useHorizontalScroll)
            SliderRow("Cursor speed", s.cursorSpeed, 0f, -8f..8f, selector = 13)
            SliderRow("Keyboard delay (s)", s.keyboardDelay, 0.5f, 0f..5f, selector = 2)
            Header("Input")
            SwitchRow("Key events over the web API", s.useWebKeyEvent, selector = 8)
            SwitchRow("Mouse over the web API", s.useWebMouse) { s.edit(app.settings.UseWebMouseEmitter(s, it, null)) }
            SwitchRow("TCP HID mouse", s.useTcpHidMouse)
            SwitchRow("TCP HID keyboard", s.useTcpHidKeyboard)
            SwitchRow("HID keyboard", s.useHidKeyboard)
            SwitchRow("Virtual input method", s.useVirtualIme) { s.edit(app.settings.UseVirtualImeEmitter(s, it, null)) }
            Header("Connection")
            SwitchRow("Keep connection alive", s.keepConnectionAlive) { StartPersistentServiceWrapper(context, it).run() }
            SwitchRow("Keep server alive", s.keepServerAlive, selector = 9)
            SwitchRow("Server mode", s.useServerMode)
            SwitchRow("Direct audio mode", s.useDirectAudioMode)
            Header("Shell")
            SwitchRow("Auto-scroll shell", s.autoScrollShell, true, selector = 12)
            SwitchRow("Horizontal scroll in shell", s.horizontalScrollShell, selector = 5)
            SliderRow("Terminal text scale", s.terminalTextScale, 1f, 0.5f..2f)
            Header("Screen recording")
            SwitchRow("New recorder", s.useNewRecorder, selector = 10)
            SwitchRow("Show recording tip", s.showScreenRecordTip, true)
            Header("Install")
            InstallFlagsRow(s)
            Header("Notifications")
            RingtoneRow(s)
        }
    }
}

@Composable
private fun Header(text: String) {
    Text(text, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp))
}

@Composable
private fun SwitchRow(title: String, key: Preferences.Key<Boolean>, default: Boolean = false, selector: Int? = null,
                      save: (suspend (Boolean) -> Unit)? = null) {
    val settings = AppSettingsHolder.settings
    val scope = rememberCoroutineScope()
    val checked by settings.flow(key, default).collectAsState(default)
    val job = remember(scope) { selector?.let { SettingChangeCallback(scope, it) } }
    val toggle = { if (job != null) job(!checked) else scope.launch(Dispatchers.IO) { save?.invoke(!checked) ?: settings.set(key, !checked) }; Unit }
    Row(Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch) { toggle() }.padding(horizontal = 16.dp, vertical = 8.dp).testTag(key.name),
        verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun SliderRow(title: String, key: Preferences.Key<Float>, default: Float, range: ClosedFloatingPointRange<Float>, selector: Int? = null) {
    val settings = AppSettingsHolder.settings
    val scope = rememberCoroutineScope()
    val job = remember(scope) { selector?.let { SettingChangeCallback(scope, it) } }
    val value by settings.flow(key, default).collectAsState(default)
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        Text("$title: ${"%.2f".format(Locale.ROOT, value)}")
        Slider(value = value.coerceIn(range), valueRange = range, modifier = Modifier.testTag(key.name),
            onValueChange = { v -> if (job != null) job(v) else scope.launch(Dispatchers.IO) { settings.set(key, v) } })
    }
}

@Composable
private fun LanguageRow(s: app.settings.AppSettings, onChanged: () -> Unit) {
    val scope = rememberCoroutineScope()
    val current by s.flow(s.appLanguage, "").collectAsState("")
    Text("Language", Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
    appLocales.forEach { tag ->
        val label = if (tag.isEmpty()) "System default" else Locale.forLanguageTag(tag).getDisplayLanguage(Locale.forLanguageTag(tag))
        Row(Modifier.fillMaxWidth().clickable {
            scope.launch { s.edit(app.settings.AppLanguageEmitter(s, tag, null)); onChanged() }
        }.padding(horizontal = 16.dp).testTag("language_$tag"), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = current == tag, onClick = null)
            Text(label)
        }
    }
}

@Composable
private fun InstallFlagsRow(s: app.settings.AppSettings) {
    val scope = rememberCoroutineScope()
    val flags by s.flow(s.installFlags, 1).collectAsState(1)
    val job = remember(scope) { SettingChangeCallback(scope, 7) }
    installFlagLabels.forEach { (bit, label) ->
        Row(Modifier.fillMaxWidth().clickable {
            job(installFlagLabels.map { it.first }.filter { (it and (flags xor bit)) != 0 }.toSet())
        }.padding(horizontal = 16.dp).testTag("install_flag_$bit"), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = flags and bit != 0, onCheckedChange = null)
            Text(label)
        }
    }
}

/** The notification sound: the system ringtone picker, its pick stored as a URI ("" = silent/default). */
@Composable
private fun RingtoneRow(s: app.settings.AppSettings) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val uri by s.flow(s.notificationRingtoneUri, "").collectAsState("")
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingChangeCallback(scope, 0))
    val title = if (uri.isEmpty()) "Default" else RingtoneManager.getRingtone(context, Uri.parse(uri))?.getTitle(context) ?: uri
    Row(Modifier.fillMaxWidth().clickable {
        picker.launch(Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, if (uri.isEmpty()) null else Uri.parse(uri)))
    }.padding(16.dp).testTag("notification_sound")) {
        Text("Notification sound", Modifier.weight(1f))
        Text(title)
    }
}
