/*
 * Declares the typed DataStore Preferences keys for the app's settings, and suspend helpers that
 * write them into one preferences store reached through the application context. Writes run as
 * DataStore edit transactions, either for one key (set and the setX methods) or for a whole
 * MutablePreferences transform (edit). Structured values are kept as strings: Gson JSON for the
 * saved device list and the channel config, and the text of a float for the remote button
 * position. Reads are flows: flow maps the store's data to one key with a default, and each
 * observe method hands the store's data flow, this object and a selector integer to MappedFlow or
 * MappedFlow2.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.ui4.DeviceInfo
import dev.talbera.atvtools.screens.main.remote.GamepadSettings
import com.google.gson.Gson
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.map

class AppSettings {
    /**
     * The delegate builds the DataStore for the file "settingsDataStore" on first access from the
     * Context it is called on, and reuses it after that. Every read and write in this class goes
     * through App.context, so all of them reach this one store.
     */
    public val Context.settingsStore: DataStore<Preferences> by preferencesDataStore(name = "settingsDataStore")
    /**
     * Preferences.Key instances are equal when their names are equal, so the alias vals below, and
     * any key built again from the same name, read and write the same entry. The factory used
     * (string, boolean, int, float) fixes the value type the code expects under that name.
     */
    public final val addressKey: Preferences.Key<String> = stringPreferencesKey("address")
    public final val deviceNameKey: Preferences.Key<String> = stringPreferencesKey("device_name")
    public final val autoScrollShell: Preferences.Key<Boolean> = booleanPreferencesKey("auto_scroll_shell")
    public final val useDpad: Preferences.Key<Boolean> = booleanPreferencesKey("use_dpad")
    @JvmField public final val useWebKeyEvent: Preferences.Key<Boolean> = booleanPreferencesKey("use_web_keyevent")
    public final val useWebMouse: Preferences.Key<Boolean> = booleanPreferencesKey("use_web_mouse")
    public final val useTcpHidMouse: Preferences.Key<Boolean> = booleanPreferencesKey("use_tcp_hid_mouse")
    public final val useTcpHidKeyboard: Preferences.Key<Boolean> = booleanPreferencesKey("use_tcp_hid_keyboard")
    public final val useHidKeyboard: Preferences.Key<Boolean> = booleanPreferencesKey("use_hid_keyboard")
    public final val keyboardLanguage: Preferences.Key<String> = stringPreferencesKey("keyboard_language")
    public final val useVirtualIme: Preferences.Key<Boolean> = booleanPreferencesKey("use_virtual_ime")
    public final val virtualImeWrite: Preferences.Key<String> = stringPreferencesKey("virtual_ime_write")
    public final val virtualImeRestore: Preferences.Key<String> = stringPreferencesKey("virtual_ime_restore")
    public final val useHorizontalScroll: Preferences.Key<Boolean> = booleanPreferencesKey("use_horizontal_scroll")
    public final val serverPath: Preferences.Key<String> = stringPreferencesKey("server_path")
    public final val gamepadSettings: Preferences.Key<String> = stringPreferencesKey("gamepad_settings")
    public final val touchscreenSettings: Preferences.Key<String> = stringPreferencesKey("touchscreen_settings")
    public final val screenRecordSettings: Preferences.Key<String> = stringPreferencesKey("screen_record_settings")
    @JvmField public final val useNewRecorder: Preferences.Key<Boolean> = booleanPreferencesKey("use_new_recorder")
    /**
     * Holds a Gson JSON string. setChannelsConfig writes a whole GamepadSettings object here,
     * replacing the previous text.
     */
    public final val channelsConfig: Preferences.Key<String> = stringPreferencesKey("channels_config")
    public final val vibrateInRemote: Preferences.Key<Boolean> = booleanPreferencesKey("vibrate_in_remote")
    public final val remoteButtonOffsetX: Preferences.Key<String> = stringPreferencesKey("remote_button_offset_x")
    public final val remoteButtonOffsetY: Preferences.Key<String> = stringPreferencesKey("remote_button_offset_y")
    /**
     * The relative remote button position is a String key holding float text:
     * setRemoteButtonRelX(0.25f) stores "0.25", so readers have to parse the text back into a
     * number.
     */
    public final val remoteButtonRelX: Preferences.Key<String> = stringPreferencesKey("remote_button_rel_x")
    public final val remoteButtonRelY: Preferences.Key<String> = stringPreferencesKey("remote_button_rel_y")
    public final val keepConnectionAlive: Preferences.Key<Boolean> = booleanPreferencesKey("keep_connection_alive")
    public final val keepServerAlive: Preferences.Key<Boolean> = booleanPreferencesKey("keep_server_alive")
    public final val appLanguage: Preferences.Key<String> = stringPreferencesKey("app_language")
    init {
        stringPreferencesKey("cached_purchases")
    }
    public final val showScreenRecordTip: Preferences.Key<Boolean> = booleanPreferencesKey("show_screen_record_tip")
    /**
     * Holds the saved devices as one JSON array of DeviceInfo. setSavedDevicesList,
     * SavedDeviceSaver and SavedDeviceRemover each rewrite the whole array, and the latter two
     * treat an absent entry as an empty list.
     */
    public final val savedDevicesList: Preferences.Key<String> = stringPreferencesKey("saved_devices_list")
    public final val devicesCategory: Preferences.Key<String> = stringPreferencesKey("devices_category")
    @JvmField public final val useMouse: Preferences.Key<Boolean> = booleanPreferencesKey("use_mouse")
    public final val useDirectAudioMode: Preferences.Key<Boolean> = booleanPreferencesKey("use_direct_audio_mode")
    /**
     * An Int key, so the stored value under this name must be an Int.
     */
    public final val voiceSearchMode: Preferences.Key<Int> = androidx.datastore.preferences.core.intPreferencesKey("voice_search_mode")
    /**
     * This Float key is also exposed as pointerSpeedKey and cursorSpeedKey, which are the same Key
     * object.
     */
    public final val cursorSpeed: Preferences.Key<Float> = floatPreferencesKey("cursor_speed")
    public final val lastSeenVersion: Preferences.Key<String> = stringPreferencesKey("last_seen_version")
    public final val lastConnectedDevice: Preferences.Key<String> = stringPreferencesKey("last_connected_device")
    @JvmField public final val keyboardDelay: Preferences.Key<Float> = floatPreferencesKey("keyboard_delay")
    public final val terminalTextScale: Preferences.Key<Float> = floatPreferencesKey("terminal_text_scale")
    public final val shellHistory: Preferences.Key<String> = stringPreferencesKey("shell_history")
    public final val shellBookmarks: Preferences.Key<String> = stringPreferencesKey("shell_bookmarks")
    public final val horizontalScrollShell: Preferences.Key<Boolean> = booleanPreferencesKey("horizontal_scroll_shell")
    public final val useServerMode: Preferences.Key<Boolean> = booleanPreferencesKey("use_server_mode")
    @JvmField public final val useDynamicColor: Preferences.Key<Boolean> = booleanPreferencesKey("use_dynamic_color")
    public final val remoteFullscreen: Preferences.Key<Boolean> = booleanPreferencesKey("remote_fullscreen")
    public final val remoteButtonFloating: Preferences.Key<Boolean> = booleanPreferencesKey("remote_button_floating")
    /**
     * Read through installFlags(), which returns 1 while nothing is stored. A stored 5 is 1 + 4,
     * the -r and -g bits together.
     */
    public final val installFlags: Preferences.Key<Int> = androidx.datastore.preferences.core.intPreferencesKey("install_flags")
    public final val fileSortOrder: Preferences.Key<String> = stringPreferencesKey("file_sort_order")
    public final val notificationRingtoneUri: Preferences.Key<String> = stringPreferencesKey("notification_ringtone_uri")
    public final val shownTips: Preferences.Key<String> = stringPreferencesKey("shown_tips")
    public final val remoteCustomButtons: Preferences.Key<String> = stringPreferencesKey("remote_custom_buttons")
    public final val mediaControlSettings: Preferences.Key<String> = stringPreferencesKey("media_control_settings")
    public final val appToggleFilters: Preferences.Key<String> = stringPreferencesKey("app_toggle_filters")
    public final val appSortOption: Preferences.Key<String> = stringPreferencesKey("app_sort_option")
    public final val appReverseSorting: Preferences.Key<Boolean> = booleanPreferencesKey("app_reverse_sorting")
    init {
        booleanPreferencesKey("show_system_apps")
    }

    // The names SettingsFlowCollector reads (SettingsDataStore): the same setting under its other name, or its own key.
    val deviceJsonKey = lastConnectedDevice
    /**
     * Each alias assigned from an existing val is that same Key object, so deviceHostKey and
     * addressKey both read and write the entry named "address". The vals given their own names
     * here are separate entries that none of the setX methods in this class writes.
     */
    val deviceHostKey = addressKey
    val rawPreferenceKey: Preferences.Key<String> = stringPreferencesKey("raw_preference")
    val onboardingShownKey: Preferences.Key<Boolean> = booleanPreferencesKey("onboarding_shown")
    val keyboardEnabledKey = useHidKeyboard
    val mouseEnabledKey = useMouse
    val gamepadEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("gamepad_enabled")
    val touchscreenEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("touchscreen_enabled")
    val screenRecordEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("screen_record_enabled")
    val channelsEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("channels_enabled")
    val keyboardLayoutKey = keyboardLanguage
    val vibrationEnabledKey = vibrateInRemote
    val pointerSpeedKey = cursorSpeed
    val keyboardModeKey: Preferences.Key<String> = stringPreferencesKey("keyboard_mode")
    val mouseModeKey: Preferences.Key<String> = stringPreferencesKey("mouse_mode")
    val autoStartKey: Preferences.Key<Boolean> = booleanPreferencesKey("auto_start")
    val gamepadSettingsKey = gamepadSettings
    val touchscreenSettingsKey = touchscreenSettings
    val screenRecordSettingsKey = screenRecordSettings
    val showHintsKey: Preferences.Key<Boolean> = booleanPreferencesKey("show_hints")
    val channelsConfigKey = channelsConfig
    val workingDirKey = serverPath
    val soundEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("sound_enabled")
    val hiddenAppsKey: Preferences.Key<String> = stringPreferencesKey("hidden_apps")
    val notificationsEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("notifications_enabled")
    // The names the edit lambdas (app/settings/*Emitter.java) write under.
    @JvmField val cursorSpeedKey = cursorSpeed
    @JvmField val keepServerAliveKey = keepServerAlive
    @JvmField val horizontalScrollShellKey = horizontalScrollShell
    @JvmField val installFlagsKey = installFlags
    @JvmField val autoScrollShellKey = autoScrollShell
    @JvmField val keyboardLanguageKey = keyboardLanguage
    @JvmField val keepConnectionAliveKey = keepConnectionAlive

    /** One setting's stored value (or default), again after every edit. */
    fun <T> flow(key: Preferences.Key<T>, default: T): Flow<T> =
        App.context.settingsStore.data.map { it[key] ?: default }

    /** The install_flags bits (1 -r, 2 -d, 4 -g, 8 -t; default 1) pm install is given. */
    fun installFlags(): Flow<Int> = flow(installFlags, 1)

    /** Stores one setting. */
    suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        // DataStore's edit hands the lambda a mutable copy of the current preferences, commits it
        // in one atomic write and resumes once the write has been persisted. All other keys keep
        // their values.
        App.context.settingsStore.edit { preferences -> preferences[key] = value }
    }

    /** Runs one of the edit lambdas of app/settings (*Emitter, *Writer: a SuspendLambda over MutablePreferences) on the store. */
    suspend fun edit(transform: Function2<MutablePreferences, Continuation<Unit>, Any?>) {
        // A Kotlin suspend (MutablePreferences) -> Unit compiles to a Function2 that takes the
        // Continuation as its last argument, so this cast lets a transform typed the Java way
        // reach DataStore's edit. The cast is not checked against the generic types.
        @Suppress("UNCHECKED_CAST")
        App.context.settingsStore.edit(transform as suspend (MutablePreferences) -> Unit)
    }

    /**
     * Each setX method is one edit transaction that touches only its own key, and DataStore runs
     * edits one after another, so concurrent calls to different setters do not overwrite each
     * other.
     */
    public suspend fun setKeepConnectionAlive(value: Boolean) {
        App.context.settingsStore.edit { preferences -> preferences[keepConnectionAlive] = value }
    }

    /**
     * Gson turns the whole list into one JSON array string, which replaces what was stored. An
     * empty list is stored as "[]".
     */
    public suspend fun setSavedDevicesList(list: ArrayList<DeviceInfo>) {
        App.context.settingsStore.edit { preferences -> preferences[savedDevicesList] = Gson().toJson(list) }
    }

    public suspend fun setAddress(value: String) {
        App.context.settingsStore.edit { preferences -> preferences[addressKey] = value }
    }

    public suspend fun setAutoScrollShell(value: Boolean) {
        App.context.settingsStore.edit { preferences -> preferences[autoScrollShell] = value }
    }

    public suspend fun setServerPath(value: String) {
        App.context.settingsStore.edit { preferences -> preferences[serverPath] = value }
    }

    public suspend fun setUseNewRecorder(value: Boolean) {
        App.context.settingsStore.edit { preferences -> preferences[useNewRecorder] = value }
    }

    public suspend fun setChannelsConfig(config: GamepadSettings) {
        App.context.settingsStore.edit { preferences -> preferences[channelsConfig] = Gson().toJson(config) }
    }

    public suspend fun setRemoteButtonRelX(value: Float) {
        App.context.settingsStore.edit { preferences -> preferences[remoteButtonRelX] = value.toString() }
    }

    /**
     * Stored in the same float-text form as the X coordinate, for example 0.75f as "0.75".
     */
    public suspend fun setRemoteButtonRelY(value: Float) {
        App.context.settingsStore.edit { preferences -> preferences[remoteButtonRelY] = value.toString() }
    }

    /**
     * Each observe method only builds an object from the store's data flow, this settings object
     * and an integer. Which setting and which type come out is decided inside MappedFlow2 from
     * that integer.
     */
    public fun observeAppLanguage(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 27)
    }

    public fun observeGamepadEnabled(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 4)
    }

    public fun observeRemoteButtonRelX(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 23)
    }

    public fun observeRemoteButtonRelY(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 24)
    }

    public fun observeServerPath(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 19)
    }

    public fun observeSoundEnabled(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 20)
    }

    /**
     * MappedFlow and MappedFlow2 receive integers from the same range. Some
     * values (4, 10, 11, 13) go to both classes, so an integer's meaning belongs to the class it
     * is passed to.
     */
    public fun observeHorizontalScrollShell(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 16)
    }

    public fun observeAutoScrollShell(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 17)
    }

    /**
     * Returns a MappedFlow rather than a MappedFlow2. Both receive the same three kinds of
     * arguments, so the return type is the only sign at a call site of which mapping applies.
     */
    public fun observeCursorSpeed(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 2)
    }

    public fun observeRemoteFullscreen(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 3)
    }

    public fun observeRemoteButtonFloating(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 4)
    }

    public fun observeKeyboardDelay(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 5)
    }

    public fun observeChannelsEnabled(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 7)
    }

    public fun observeUseDynamicColor(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 10)
    }

    public fun observeOnboardingShown(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 10)
    }

    public fun observeInstallFlags(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 11)
    }

    public fun observeMouseMode(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 12)
    }

    public fun observeKeyboardMode(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 11)
    }

    public fun observeShownTips(): MappedFlow {
        return MappedFlow(App.context.settingsStore.data, this, 13)
    }

    public fun observeAutoStart(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 13)
    }

    /**
     * The observe methods differ only in class and integer, so two calls with the same class and
     * integer build objects from identical arguments.
     */
    public fun observeTouchscreenSettings(): MappedFlow2 {
        return MappedFlow2(App.context.settingsStore.data, this, 15)
    }
}
