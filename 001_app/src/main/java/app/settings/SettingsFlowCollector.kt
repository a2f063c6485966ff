package app.settings

import adb.ShellExecutor
import app.player.ScreenRecordSettings
import app.ui4.DeviceInfo
import app.ui7.GamepadSettings
import app.ui7.TouchscreenSettings
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.data.ChannelsConfigToken
import kotlinx.coroutines.flow.FlowCollector

/** Reads one setting, chosen by [kind], from each preferences snapshot and emits it downstream. */
class SettingsFlowCollector(
    val downstream: FlowCollector<Any?>,
    val dataStore: SettingsDataStore,
    val kind: Int,
) : FlowCollector<Any?> {

    private suspend fun emitScreenScaleX(value: Any?) {
        // The value is stored as text and converted here, so "1.5" gives 1.5f. A missing key emits
        // -1.0f.
        val text = (value as f2.b_2).c(dataStore.screenScaleXKey) as String?
        val scale = if (text != null) text.toFloat() else -1.0f
        downstream.emit(scale)
    }

    private suspend fun emitScreenScaleY(value: Any?) {
        val text = (value as f2.b_2).c(dataStore.screenScaleYKey) as String?
        val scale = if (text != null) text.toFloat() else -1.0f
        downstream.emit(scale)
    }

    override suspend fun emit(value: Any?) {
        // Each kind maps to one key and its default when the key is absent. Any kind above 28, or
        // below 0, reads the notifications key.
        when (kind) {
            0 -> {
                val prefs = value as f2.b_2
                val json = prefs.c(dataStore.deviceJsonKey) as String?
                var device: DeviceInfo? = null
                // A stored but empty JSON string falls through to the host and name keys. If
                // non-empty JSON parses to null, device stays null, and those keys are not
                // consulted.
                if (json != null && json.length != 0) {
                    val parsed = B7.n_2().d(json, TypeToken.get(DeviceInfo::class.java)) as DeviceInfo?
                    if (parsed != null) {
                        device = parsed
                    }
                } else {
                    // An absent host or name is read as an empty string.
                    val host = prefs.c(dataStore.deviceHostKey) as String? ?: ""
                    val name = prefs.c(dataStore.deviceNameKey) as String? ?: ""
                    // A device is built only when a host is present. The name may be empty.
                    if (host.length > 0) {
                        device = DeviceInfo(name, host)
                    }
                }
                downstream.emit(device)
            }
            // The value is passed through uncast and with no default, so null is emitted when the
            // key is absent.
            1 -> downstream.emit((value as f2.b_2).c(dataStore.rawPreferenceKey))
            2 -> downstream.emit((value as f2.b_2).c(dataStore.onboardingShownKey) as Boolean? ?: false)
            3 -> downstream.emit((value as f2.b_2).c(dataStore.keyboardEnabledKey) as Boolean? ?: false)
            4 -> downstream.emit((value as f2.b_2).c(dataStore.mouseEnabledKey) as Boolean? ?: false)
            5 -> downstream.emit((value as f2.b_2).c(dataStore.gamepadEnabledKey) as Boolean? ?: false)
            6 -> {
                val prefs = value as f2.b_2
                var enabled = false
                var forced = false
                // Any exception from looking up the device or its level leaves forced false, so
                // the stored value or false is used instead.
                try {
                    // Devices reporting a level below 28 always have this option on.
                    val device = ShellExecutor.getInstance().device
                    if (device != null) {
                        val level = device.apiLevel()
                        // A level of 0 or below is not treated as a known old device, so the
                        // stored preference decides. Levels 1 to 27 force true and ignore what is
                        // stored.
                        if (1 <= level && level < 28) {
                            enabled = true
                            forced = true
                        }
                    }
                } catch (e: Exception) {
                    // Fall back to the stored preference.
                }
                if (!forced) {
                    // This reads the same key as kind 5. Only the forcing above makes the two
                    // kinds differ.
                    val stored = prefs.c(dataStore.gamepadEnabledKey) as Boolean?
                    if (stored != null) {
                        enabled = stored
                    }
                }
                downstream.emit(enabled)
            }
            7 -> {
                val prefs = value as f2.b_2
                var enabled = false
                var forced = false
                try {
                    // Devices reporting a level below 28 always have this option on.
                    val device = ShellExecutor.getInstance().device
                    if (device != null) {
                        val level = device.apiLevel()
                        if (1 <= level && level < 28) {
                            enabled = true
                            forced = true
                        }
                    }
                } catch (e: Exception) {
                    // Fall back to the stored preference.
                }
                if (!forced) {
                    // This reads the same key as kind 4. Only the forcing above makes the two
                    // kinds differ.
                    val stored = prefs.c(dataStore.mouseEnabledKey) as Boolean?
                    if (stored != null) {
                        enabled = stored
                    }
                }
                downstream.emit(enabled)
            }
            8 -> downstream.emit((value as f2.b_2).c(dataStore.touchscreenEnabledKey) as Boolean? ?: false)
            9 -> downstream.emit((value as f2.b_2).c(dataStore.screenRecordEnabledKey) as Boolean? ?: false)
            10 -> downstream.emit((value as f2.b_2).c(dataStore.channelsEnabledKey) as Boolean? ?: false)
            11 -> downstream.emit((value as f2.b_2).c(dataStore.keyboardLayoutKey) as String? ?: "english_us_intl")
            12 -> downstream.emit((value as f2.b_2).c(dataStore.vibrationEnabledKey) as Boolean? ?: true)
            13 -> downstream.emit((value as f2.b_2).c(dataStore.pointerSpeedKey) as Float? ?: 1.0f)
            14 -> downstream.emit((value as f2.b_2).c(dataStore.keyboardModeKey) as String? ?: "virtual")
            15 -> downstream.emit((value as f2.b_2).c(dataStore.mouseModeKey) as String? ?: "virtual")
            16 -> downstream.emit((value as f2.b_2).c(dataStore.autoStartKey) as Boolean? ?: false)
            17 -> {
                val json = (value as f2.b_2).c(dataStore.gamepadSettingsKey) as String?
                var settings: GamepadSettings? = null
                if (json != null) {
                    // A missing key, JSON that parses to null, and JSON that throws while parsing
                    // all end up emitting GamepadSettings(0).
                    settings = try {
                        B7.n_2().d(json, TypeToken.get(GamepadSettings::class.java)) as GamepadSettings?
                    } catch (e: Exception) {
                        GamepadSettings(0)
                    }
                }
                downstream.emit(settings ?: GamepadSettings(0))
            }
            18 -> {
                val json = (value as f2.b_2).c(dataStore.touchscreenSettingsKey) as String?
                var settings: TouchscreenSettings? = null
                if (json != null) {
                    // This follows the same fallback as kind 17. Every failure emits
                    // TouchscreenSettings(0).
                    settings = try {
                        B7.n_2().d(json, TypeToken.get(TouchscreenSettings::class.java)) as TouchscreenSettings?
                    } catch (e: Exception) {
                        TouchscreenSettings(0)
                    }
                }
                downstream.emit(settings ?: TouchscreenSettings(0))
            }
            19 -> {
                val json = (value as f2.b_2).c(dataStore.screenRecordSettingsKey) as String?
                var settings: ScreenRecordSettings? = null
                if (json != null) {
                    // This follows the same fallback as kind 17. Every failure emits
                    // ScreenRecordSettings().
                    settings = try {
                        B7.n_2().d(json, TypeToken.get(ScreenRecordSettings::class.java)) as ScreenRecordSettings?
                    } catch (e: Exception) {
                        ScreenRecordSettings()
                    }
                }
                downstream.emit(settings ?: ScreenRecordSettings())
            }
            20 -> downstream.emit((value as f2.b_2).c(dataStore.showHintsKey) as Boolean? ?: true)
            21 -> {
                // A missing key is read as "[]", so the result is an empty list. A parse that
                // returns null or throws also keeps the list empty.
                val json = (value as f2.b_2).c(dataStore.channelsConfigKey) as String? ?: "[]"
                var channels: List<*> = emptyList<Any?>()
                try {
                    val list = B7.n_2().e(json, ChannelsConfigToken().type) as List<*>?
                    if (list != null) {
                        channels = list
                    }
                } catch (e: Exception) {
                    // Malformed config: keep the empty list.
                }
                downstream.emit(channels)
            }
            22 -> downstream.emit((value as f2.b_2).c(dataStore.workingDirKey) as String? ?: "/data/local/tmp/")
            23 -> downstream.emit((value as f2.b_2).c(dataStore.soundEnabledKey) as Boolean? ?: true)
            24 -> {
                // A missing key is read as "[]" and becomes an empty list. A null parse result
                // also gives an empty list.
                val json = (value as f2.b_2).c(dataStore.hiddenAppsKey) as String? ?: "[]"
                @Suppress("UNCHECKED_CAST")
                val array = B7.n_2().d(json, TypeToken.get(Array<String>::class.java)) as Array<String>?
                val list: List<*> = array?.toList() ?: emptyList<Any?>()
                downstream.emit(list)
            }
            25 -> {
                // The value is stored as text, so "1920" gives 1920.0f. A missing key emits -1.0f.
                val text = (value as f2.b_2).c(dataStore.screenWidthKey) as String?
                downstream.emit(if (text != null) text.toFloat() else -1.0f)
            }
            26 -> {
                val text = (value as f2.b_2).c(dataStore.screenHeightKey) as String?
                downstream.emit(if (text != null) text.toFloat() else -1.0f)
            }
            27 -> emitScreenScaleX(value)
            28 -> emitScreenScaleY(value)
            else -> downstream.emit((value as f2.b_2).c(dataStore.notificationsEnabledKey) as Boolean? ?: true)
        }
    }
}
