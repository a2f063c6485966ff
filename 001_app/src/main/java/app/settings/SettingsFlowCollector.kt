/*
 * Turns each preferences snapshot arriving from upstream into one typed setting value, picked by
 * the integer kind, and emits it to the downstream collector. Simple flags and strings get a fixed
 * default when their key is absent. JSON-backed settings are parsed with Gson and fall back to
 * default-constructed objects or empty lists. Kinds 6 and 7 also query the device's SDK level
 * through a shell command on every snapshot before they consult the stored flag. Every branch
 * casts the incoming value to Preferences, so upstream must emit only Preferences.
 */
package app.settings

import adb.ShellExecutor
import app.player.ScreenRecordSettings
import app.ui4.DeviceInfo
import dev.talbera.atvtools.screens.main.remote.GamepadSettings
import app.ui7.TouchscreenSettings
import com.google.gson.reflect.TypeToken
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import dev.talbera.atvtools.data.ChannelsConfigToken
import kotlinx.coroutines.flow.FlowCollector

/** Reads one setting, chosen by [kind], from each preferences snapshot and emits it downstream. */
class SettingsFlowCollector(
    val downstream: FlowCollector<Any?>,
    val dataStore: SettingsDataStore,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Kind 27 uses this. A missing key gives -1.0f, and a stored string must hold a number, since
     * it is parsed with toFloat; for example "0.25" emits 0.25f. Kind 28 below does the same with
     * the Y key.
     */
    private suspend fun emitRemoteButtonRelX(value: Any?) {
        val text = (value as Preferences)[dataStore.remoteButtonRelX]
        val scale = if (text != null) text.toFloat() else -1.0f
        downstream.emit(scale)
    }

    private suspend fun emitRemoteButtonRelY(value: Any?) {
        val text = (value as Preferences)[dataStore.remoteButtonRelY]
        val scale = if (text != null) text.toFloat() else -1.0f
        downstream.emit(scale)
    }

    /**
     * Each call emits exactly one value, chosen by kind. Any kind outside 0 to 28 falls to the
     * last branch, which emits the notifications flag with a default of true.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val prefs = value as Preferences
                val json = prefs[dataStore.deviceJsonKey]
                var device: DeviceInfo? = null
                // An empty JSON string is treated like a missing one, so the separate host and
                // name keys are used. If the JSON is present but Gson returns null, the device
                // stays null and the host and name keys are not consulted.
                if (json != null && json.length != 0) {
                    val parsed = Gson().fromJson(json, TypeToken.get(DeviceInfo::class.java))
                    if (parsed != null) {
                        device = parsed
                    }
                } else {
                    // Here a device is built only when a host is stored. For example host "tv"
                    // with no name emits DeviceInfo("", "tv"), while an empty host emits null.
                    val host = prefs[dataStore.deviceHostKey] ?: ""
                    val name = prefs[dataStore.deviceNameKey] ?: ""
                    if (host.length > 0) {
                        device = DeviceInfo(name, host)
                    }
                }
                downstream.emit(device)
            }
            // Unlike the other branches, this emits the stored value with no default, so
            // downstream may receive null.
            1 -> downstream.emit((value as Preferences)[dataStore.rawPreferenceKey])
            2 -> downstream.emit((value as Preferences)[dataStore.onboardingShownKey] ?: false)
            3 -> downstream.emit((value as Preferences)[dataStore.keyboardEnabledKey] ?: false)
            4 -> downstream.emit((value as Preferences)[dataStore.mouseEnabledKey] ?: false)
            5 -> downstream.emit((value as Preferences)[dataStore.gamepadEnabledKey] ?: false)
            6 -> {
                val prefs = value as Preferences
                var enabled = false
                var forced = false
                try {
                    // Devices reporting a level below 28 always have this option on.
                    val device = ShellExecutor.instance.runCommand("getprop ro.build.version.sdk", false)
                    if (device != null) {
                        // The output is trimmed before parsing. "25\n" gives 25, which forces the
                        // option on. "30" gives 30, and output that is not a number gives 0; in
                        // both cases the stored preference decides.
                        val level = device.output?.trim()?.toIntOrNull() ?: 0
                        if (1 <= level && level < 28) {
                            enabled = true
                            forced = true
                        }
                    }
                } catch (e: Exception) {
                    // Fall back to the stored preference.
                }
                // When an old SDK level forced the option on, the stored flag is ignored.
                // Otherwise a missing key leaves enabled at false. This branch reads the same key
                // as kind 5 and differs only by the SDK override.
                if (!forced) {
                    val stored = prefs[dataStore.gamepadEnabledKey]
                    if (stored != null) {
                        enabled = stored
                    }
                }
                downstream.emit(enabled)
            }
            // Same logic as kind 6, applied to the mouse flag that kind 4 reports without the SDK
            // override.
            7 -> {
                val prefs = value as Preferences
                var enabled = false
                var forced = false
                try {
                    // Devices reporting a level below 28 always have this option on.
                    val device = ShellExecutor.instance.runCommand("getprop ro.build.version.sdk", false)
                    if (device != null) {
                        val level = device.output?.trim()?.toIntOrNull() ?: 0
                        if (1 <= level && level < 28) {
                            enabled = true
                            forced = true
                        }
                    }
                } catch (e: Exception) {
                    // Fall back to the stored preference.
                }
                if (!forced) {
                    val stored = prefs[dataStore.mouseEnabledKey]
                    if (stored != null) {
                        enabled = stored
                    }
                }
                downstream.emit(enabled)
            }
            8 -> downstream.emit((value as Preferences)[dataStore.touchscreenEnabledKey] ?: false)
            9 -> downstream.emit((value as Preferences)[dataStore.screenRecordEnabledKey] ?: false)
            10 -> downstream.emit((value as Preferences)[dataStore.channelsEnabledKey] ?: false)
            // The keyboard layout, keyboard mode and mouse mode branches emit stored strings
            // unchanged; only an absent key is replaced by the literal default.
            11 -> downstream.emit((value as Preferences)[dataStore.keyboardLayoutKey] ?: "english_us_intl")
            12 -> downstream.emit((value as Preferences)[dataStore.vibrationEnabledKey] ?: true)
            13 -> downstream.emit((value as Preferences)[dataStore.pointerSpeedKey] ?: 1.0f)
            14 -> downstream.emit((value as Preferences)[dataStore.keyboardModeKey] ?: "virtual")
            15 -> downstream.emit((value as Preferences)[dataStore.mouseModeKey] ?: "virtual")
            16 -> downstream.emit((value as Preferences)[dataStore.autoStartKey] ?: false)
            17 -> {
                val json = (value as Preferences)[dataStore.gamepadSettingsKey]
                var settings: GamepadSettings? = null
                if (json != null) {
                    // A missing key, JSON that parses to null, and JSON that throws while parsing
                    // all end up emitting GamepadSettings().
                    settings = try {
                        Gson().fromJson(json, TypeToken.get(GamepadSettings::class.java))
                    } catch (e: Exception) {
                        GamepadSettings()
                    }
                }
                downstream.emit(settings ?: GamepadSettings())
            }
            18 -> {
                val json = (value as Preferences)[dataStore.touchscreenSettingsKey]
                var settings: TouchscreenSettings? = null
                if (json != null) {
                    // This follows the same fallback as kind 17. Every failure emits
                    // TouchscreenSettings().
                    settings = try {
                        Gson().fromJson(json, TypeToken.get(TouchscreenSettings::class.java))
                    } catch (e: Exception) {
                        TouchscreenSettings()
                    }
                }
                downstream.emit(settings ?: TouchscreenSettings())
            }
            19 -> {
                val json = (value as Preferences)[dataStore.screenRecordSettingsKey]
                var settings: ScreenRecordSettings? = null
                if (json != null) {
                    settings = try {
                        Gson().fromJson(json, TypeToken.get(ScreenRecordSettings::class.java))
                    } catch (e: Exception) {
                        ScreenRecordSettings()
                    }
                }
                downstream.emit(settings ?: ScreenRecordSettings())
            }
            20 -> downstream.emit((value as Preferences)[dataStore.showHintsKey] ?: true)
            21 -> {
                // A missing key becomes "[]", which parses to an empty list. ChannelsConfigToken
                // supplies the element type that Gson uses to build the list entries.
                val json = (value as Preferences)[dataStore.channelsConfigKey] ?: "[]"
                var channels: List<*> = emptyList<Any?>()
                try {
                    // A null result from Gson leaves channels as the empty list, just as a parse
                    // exception does.
                    val list = Gson().fromJson<List<*>>(json, ChannelsConfigToken().type)
                    if (list != null) {
                        channels = list
                    }
                } catch (e: Exception) {
                    // Malformed config: keep the empty list.
                }
                downstream.emit(channels)
            }
            // The default working directory ends with a slash.
            22 -> downstream.emit((value as Preferences)[dataStore.workingDirKey] ?: "/data/local/tmp/")
            23 -> downstream.emit((value as Preferences)[dataStore.soundEnabledKey] ?: true)
            24 -> {
                // A missing key parses "[]" into an empty array, so an empty list is emitted.
                // There is no try around this parse, so an exception from Gson reaches the caller
                // of emit.
                val json = (value as Preferences)[dataStore.hiddenAppsKey] ?: "[]"
                @Suppress("UNCHECKED_CAST")
                val array = Gson().fromJson(json, TypeToken.get(Array<String>::class.java))
                // A null array from Gson becomes an empty list. Otherwise the strings are emitted
                // as a List in their stored order.
                val list: List<*> = array?.toList() ?: emptyList<Any?>()
                downstream.emit(list)
            }
            25 -> {
                val text = (value as Preferences)[dataStore.remoteButtonOffsetX]
                // This is the same missing-key rule as the relative positions: no stored text
                // gives -1.0f, and stored text must parse as a float.
                downstream.emit(if (text != null) text.toFloat() else -1.0f)
            }
            26 -> {
                val text = (value as Preferences)[dataStore.remoteButtonOffsetY]
                downstream.emit(if (text != null) text.toFloat() else -1.0f)
            }
            // Kinds 27 and 28 go through the private helpers at the top of the class, which return
            // -1.0f for a missing key.
            27 -> emitRemoteButtonRelX(value)
            28 -> emitRemoteButtonRelY(value)
            else -> downstream.emit((value as Preferences)[dataStore.notificationsEnabledKey] ?: true)
        }
    }
}
