package app.service

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.hid.AppUtils
import app.hid.ColorPanel
import app.premium.ui.WidgetStyle2
import app.ui4.DeviceInfo
import app.ui8.ThemeColors
import com.google.gson.Gson
import kotlinx.coroutines.launch
import androidx.activity.compose.setContent

/** What the widget settings hand to WidgetStyleSaver. */
data class WidgetSettings(
    val ip: String,
    val port: String,
    val name: String,
    val useAuto: Boolean,
    val selectedTab: Int,
    val light: WidgetStyle2,
    val dark: WidgetStyle2,
)

private fun readStyle(context: Context, widgetId: Int, suffix: String, dark: Boolean): WidgetStyle2 {
    val prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)
    val key = { part: String -> "widget_${widgetId}_$part$suffix" }
    return WidgetStyle2(
        prefs.getInt(key("bg_color"), if (dark) ThemeColors.DARK_BACKGROUND else ThemeColors.LIGHT_BACKGROUND),
        prefs.getFloat(key("bg_alpha"), 0.5f),
        prefs.getInt(key("btn_color"), if (dark) ThemeColors.DARK_BUTTON else ThemeColors.LIGHT_BUTTON),
        prefs.getFloat(key("btn_alpha"), 0.65f),
        prefs.getInt(key("icon_color"), if (dark) ThemeColors.DARK_ICON else ThemeColors.LIGHT_ICON),
        prefs.getFloat(key("icon_alpha"), 1f),
    )
}

/**
 * The widget's settings (SharedFileActivity's widget flow): the TV to connect to (typed or one of the
 * saved devices), then the style: follow the system theme, and per light/dark tab the background,
 * button and icon colours with their transparency. Save hands everything to onSave.
 */
@Composable
fun WidgetSettingsScreen(appWidgetId: Int, onSave: (WidgetSettings) -> Unit, onCancel: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE) }
    var ip by remember { mutableStateOf(prefs.getString("widget_${appWidgetId}_ip", "") ?: "") }
    var port by remember { mutableStateOf(prefs.getString("widget_${appWidgetId}_port", "5555") ?: "5555") }
    var name by remember { mutableStateOf(prefs.getString("widget_${appWidgetId}_name", "") ?: "") }
    var useAuto by remember { mutableStateOf(prefs.getBoolean("widget_${appWidgetId}_use_auto", false)) }
    var tab by remember { mutableIntStateOf(prefs.getInt("widget_${appWidgetId}_selected_tab", 0)) }
    var light by remember { mutableStateOf(readStyle(context, appWidgetId, "_light", false)) }
    var dark by remember { mutableStateOf(readStyle(context, appWidgetId, "_dark", true)) }
    var editing by remember { mutableStateOf<String?>(null) }
    val settings = AppSettingsHolder.settings
    val savedJson by settings.flow(settings.savedDevicesList, "[]").collectAsState("[]")
    val saved = remember(savedJson) { runCatching { Gson().fromJson(savedJson, Array<DeviceInfo>::class.java).toList() }.getOrDefault(emptyList()) }

    val style = if (tab == 0) light else dark
    fun update(s: WidgetStyle2) = if (tab == 0) light = s else dark = s

    editing?.let { part ->
        val current = Color(when (part) { "bg" -> style.bgColor; "btn" -> style.btnColor; else -> style.iconColor })
        AppUtils.ColorPanel(current, current, { c ->
            val argb = c.toArgb()
            update(when (part) {
                "bg" -> WidgetStyle2(argb, style.bgAlpha, style.btnColor, style.btnAlpha, style.iconColor, style.iconAlpha)
                "btn" -> WidgetStyle2(style.bgColor, style.bgAlpha, argb, style.btnAlpha, style.iconColor, style.iconAlpha)
                else -> WidgetStyle2(style.bgColor, style.bgAlpha, style.btnColor, style.btnAlpha, argb, style.iconAlpha)
            })
            editing = null
        }, { editing = null }, hasAlpha = false)
        return
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Connect")
        OutlinedTextField(ip, { ip = it }, label = { Text("IP address") }, singleLine = true, modifier = Modifier.fillMaxWidth().testTag("widget_ip"))
        OutlinedTextField(port, { port = it }, label = { Text("Port") }, singleLine = true, modifier = Modifier.fillMaxWidth().testTag("widget_port"))
        OutlinedTextField(name, { name = it }, label = { Text("Name") }, singleLine = true, modifier = Modifier.fillMaxWidth().testTag("widget_name"))
        saved.forEach { device ->
            Text("${device.name} (${device.ip}:${device.port})", Modifier.fillMaxWidth().clickable {
                ip = device.ip; port = device.port.toString(); name = device.name
            }.padding(vertical = 6.dp))
        }
        Text("Style")
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Follow the system theme", Modifier.weight(1f))
            Switch(useAuto, { useAuto = it }, Modifier.testTag("widget_use_auto"))
        }
        TabRow(selectedTabIndex = tab) {
            Tab(tab == 0, { tab = 0 }, text = { Text("Light") })
            Tab(tab == 1, { tab = 1 }, text = { Text("Dark") })
        }
        listOf(Triple("bg", "Background", style.bgColor to style.bgAlpha), Triple("btn", "Buttons", style.btnColor to style.btnAlpha),
            Triple("icon", "Icons", style.iconColor to style.iconAlpha)).forEach { (part, label, colorAlpha) ->
            Row(Modifier.fillMaxWidth().clickable { editing = part }.padding(vertical = 4.dp).testTag("widget_color_$part"), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(28.dp).background(Color(colorAlpha.first)))
                Text(label, Modifier.padding(start = 12.dp))
            }
            Slider(colorAlpha.second, { a ->
                update(when (part) {
                    "bg" -> WidgetStyle2(style.bgColor, a, style.btnColor, style.btnAlpha, style.iconColor, style.iconAlpha)
                    "btn" -> WidgetStyle2(style.bgColor, style.bgAlpha, style.btnColor, a, style.iconColor, style.iconAlpha)
                    else -> WidgetStyle2(style.bgColor, style.bgAlpha, style.btnColor, style.btnAlpha, style.iconColor, a)
                })
            })
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
            Button(onClick = onCancel) { Text("Cancel") }
            Button(onClick = { onSave(WidgetSettings(ip.trim(), port.trim(), name.trim().ifEmpty { ip.trim() }, useAuto, tab, light, dark)) },
                enabled = ip.isNotBlank() && port.toIntOrNull() != null, modifier = Modifier.testTag("widget_save")) { Text("Save") }
        }
    }
}

/** The widget actions SharedFileActivity answers with the widget settings (a widget's ⚙ button, or adding a widget). */
private val widgetActions = setOf("dev.talbera.atvtools.ACTION_CHANGE_DEVICE_FROM_WIDGET", android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)

/**
 * Shows the widget settings when the activity was started for a widget; Save stores them with
 * WidgetStyleSaver (which updates the widget and closes the activity). False for any other start.
 */
fun openWidgetSettings(activity: dev.talbera.atvtools.SharedFileActivity): Boolean {
    val intent = activity.intent
    if (intent.action !in widgetActions) return false
    activity.appWidgetId = intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID)
    activity.setResult(android.app.Activity.RESULT_CANCELED)
    activity.setContent {
        AppThemed {
            androidx.compose.material3.Surface {
                val scope = androidx.compose.runtime.rememberCoroutineScope()
                WidgetSettingsScreen(activity.appWidgetId, onSave = { s ->
                    scope.launch { WidgetStyleSaver(activity, s.ip, s.port, s.name, s.useAuto, s.selectedTab, s.light, s.dark).save() }
                }, onCancel = { activity.finish() })
            }
        }
    }
    return true
}
