/*
 * Turns each incoming preference snapshot into one typed setting value and forwards it downstream,
 * so a flow of snapshots becomes a flow of that setting. The integer mode, fixed at construction,
 * picks which key is read and how its raw value is decoded: plain values fall back to a default,
 * while JSON-backed values are parsed with GsonHelper and replaced by a default or empty
 * collection when absent or unreadable. Each snapshot produces exactly one emission to the wrapped
 * collector.
 */
package app.settings

import app.error.GsonHelper
import app.prefs.PreferenceSnapshot
import app.ui4.DeviceInfo
import app.ui5.MediaControlSettings
import app.ui6.AppFilter
import app.ui6.SortField
import app.ui7.AppIcons
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.data.RemoteCustomButtonsTypeToken
import dev.talbera.atvtools.data.ShownTipsTypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads one setting from the stored preferences, chosen by [mode], and passes
 * its typed value (or its default) on to [collector].
 */
class PreferenceFlowMapper(
    val collector: FlowCollector<Any?>,
    val keys: AppSettings,
    val mode: Int,
) : FlowCollector<PreferenceSnapshot> {

    /**
     * Called once per upstream snapshot; any mode outside 0 to 22 falls through to the else branch
     * and reads autoScrollShell.
     */
    override suspend fun emit(prefs: PreferenceSnapshot) {
        val result: Any? = when (mode) {
            0 -> prefs[keys.keepServerAlive] ?: false

            1 -> prefs[keys.appLanguage] ?: ""

            2 -> prefs[keys.showScreenRecordTip] ?: true

            3 -> {
                // The stored value is a JSON array of devices; the key may be missing, so this can
                // be null.
                val jsonRaw: String? = prefs[keys.savedDevicesList]
                val array: Array<DeviceInfo>? = GsonHelper().fromJson(jsonRaw, object : TypeToken<Array<DeviceInfo>>() {})
                // A null parse result becomes an empty list, so callers never receive null for
                // this mode.
                val list: Iterable<DeviceInfo> = array?.asList() ?: emptyList<DeviceInfo>()
                // Devices without a token get a temporary one built from address and port.
                val mapped: List<DeviceInfo> = list.map { device ->
                    device.copy(id = device.id ?: "temp_${device.ip}:${device.port}")
                }
                mapped
            }

            4 -> {
                // A missing key is treated as an empty JSON array, giving an empty list.
                val raw = prefs[keys.shellBookmarks] ?: "[]"
                val array: Array<String>? = GsonHelper().fromJson(raw, object : TypeToken<Array<String>>() {})
                array?.asList() ?: emptyList<String>()
            }

            // The stored value is converted with toInt before defaulting, so a missing key yields
            // 0.
            5 -> prefs[keys.devicesCategory]?.toInt() ?: 0

            6 -> prefs[keys.useMouse] ?: false

            7 -> prefs[keys.voiceSearchMode] ?: 0

            8 -> prefs[keys.cursorSpeed] ?: 0.0f

            9 -> prefs[keys.remoteFullscreen] ?: false

            10 -> prefs[keys.remoteButtonFloating] ?: false

            11 -> prefs[keys.keyboardDelay] ?: 0.5f

            12 -> {
                val newPrefs = prefs[keys.appToggleFilters]
                // A missing key selects the default filter set, whereas a stored list that decodes
                // to nothing yields an empty set instead.
                if (newPrefs == null) {
                    setOf<AppFilter>(AppFilter.LAUNCHER_VISIBLE)
                } else {
                    try {
                        val array: Array<String>? = GsonHelper().fromJson(newPrefs, object : TypeToken<Array<String>>() {})
                        // Unknown enum names are dropped one by one, so ["LAUNCHER_VISIBLE", "X"]
                        // with no filter named X becomes {LAUNCHER_VISIBLE}.
                        val list = (array?.asList() ?: emptyList<String>())
                            .mapNotNull { name ->
                                try {
                                    AppFilter.valueOf(name)
                                } catch (_: IllegalArgumentException) {
                                    null
                                }
                            }
                        list.toSet().takeIf { it.isNotEmpty() } ?: emptySet<AppFilter>()
                    } catch (_: Exception) {
                        emptySet<AppFilter>()
                    }
                }
            }

            13 -> {
                val raw = prefs[keys.appSortOption] ?: "NAME"
                // An unrecognised stored name throws in valueOf and is mapped back to NAME.
                try {
                    SortField.valueOf(raw)
                } catch (_: IllegalArgumentException) {
                    SortField.NAME
                }
            }

            14 -> prefs[keys.horizontalScrollShell] ?: false

            15 -> prefs[keys.appReverseSorting] ?: false

            16 -> prefs[keys.useDynamicColor] ?: true

            17 -> prefs[keys.installFlags] ?: 1

            18 -> prefs[keys.fileSortOrder] ?: "NAME_ASC"

            19 -> prefs[keys.notificationRingtoneUri] ?: ""

            20 -> {
                val raw = prefs[keys.shownTips] ?: "{}"
                try {
                    // Both a null parse result and a thrown exception give an empty map of shown
                    // tips.
                    GsonHelper().fromJsonOrNull(raw, ShownTipsTypeToken().type) ?: emptyMap<String, Boolean>()
                } catch (_: Exception) {
                    emptyMap<String, Boolean>()
                }
            }

            21 -> {
                val customButtonsJson = prefs[keys.remoteCustomButtons]
                if (customButtonsJson == null) {
                    // With no stored JSON, or when it is unreadable or decodes to null, the
                    // built-in icon set is used.
                    AppIcons.icons
                } else {
                    try {
                        GsonHelper().fromJsonOrNull(customButtonsJson, RemoteCustomButtonsTypeToken().type)
                            ?: AppIcons.icons
                    } catch (_: Exception) {
                        AppIcons.icons
                    }
                }
            }

            22 -> {
                val settingsJson = prefs[keys.mediaControlSettings]
                val parsed: MediaControlSettings? =
                    settingsJson?.let {
                        try {
                            GsonHelper().fromJson(it, object : TypeToken<MediaControlSettings>() {})
                        } catch (_: Exception) {
                            // A parse failure and a missing key both end in
                            // MediaControlSettings(false).
                            MediaControlSettings(false)
                        }
                    }
                // Also covers a null result from fromJson.
                parsed ?: MediaControlSettings(false)
            }

            else -> prefs[keys.autoScrollShell] ?: true
        }
        // Suspends until the downstream collector has handled the value, so snapshots are mapped
        // strictly in order.
        collector.emit(result)
    }
}
