package dev.talbera.atvtools.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import com.google.gson.Gson

/**
 * The app's own settings and lists (devices, shell history and bookmarks, switches), kept in the
 * app's settings store (AppSettings), so the shell's keys are the ones the Settings page writes.
 */
class SettingsRepository {
    fun dataStore(context: Context = App.context): DataStore<Preferences> = with(AppSettingsHolder.settings) { context.settingsStore }

    val data: Flow<Preferences> get() = dataStore().data

    suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore().edit { it[key] = value }
    }

    fun <T> read(key: Preferences.Key<T>, default: T): Flow<T> = data.map { it[key] ?: default }

    suspend fun setAdbEnabled(value: Boolean) = put(ADB_ENABLED, value)
    suspend fun setAdbHost(value: String) = put(ADB_HOST, value)
    suspend fun setAutoConnect(value: Boolean) = put(AUTO_CONNECT, value)
    suspend fun setDebugMode(value: Boolean) = put(DEBUG_MODE, value)
    suspend fun setForegroundServiceEnabled(value: Boolean) = put(FOREGROUND_SERVICE, value)
    suspend fun setHideNavigation(value: Boolean) = put(HIDE_NAVIGATION, value)
    suspend fun setKeepScreenOn(value: Boolean) = put(KEEP_SCREEN_ON, value)
    suspend fun setLogEnabled(value: Boolean) = put(LOG_ENABLED, value)
    suspend fun setMouseEnabled(value: Boolean) = put(MOUSE_ENABLED, value)
    suspend fun setSliderValue(value: Float) = put(SLIDER_VALUE, value)
    suspend fun setTcpEnabled(value: Boolean) = put(TCP_ENABLED, value)
    suspend fun setTcpHost(value: String) = put(TCP_HOST, value)
    suspend fun setWakeOnLan(value: Boolean) = put(WAKE_ON_LAN, value)

    // The shell: command history, bookmarks, visited paths, font scale.
    fun history(): Flow<List<String>> = readList(SHELL_HISTORY)
    suspend fun setHistory(history: List<String>) = putList(SHELL_HISTORY, history)
    suspend fun saveHistory(history: List<String>) = putList(SHELL_HISTORY, history)

    suspend fun bookmarks(): List<String> = readList(SHELL_BOOKMARKS).first()
    suspend fun setBookmarks(bookmarks: List<String>) = putList(SHELL_BOOKMARKS, bookmarks)
    suspend fun saveBookmarks(bookmarks: List<String>) = putList(SHELL_BOOKMARKS, bookmarks)

    /** Puts the command first; a command already there moves to the front. */
    suspend fun insertBookmark(command: String) =
        editList(SHELL_BOOKMARKS) { (listOf(command) + (it - command)).take(BOOKMARK_LIMIT) }

    suspend fun deleteBookmark(index: Int) = editList(SHELL_BOOKMARKS) { it.filterIndexed { i, _ -> i != index } }

    suspend fun updateBookmark(index: Int, command: String) =
        editList(SHELL_BOOKMARKS) { it.mapIndexed { i, old -> if (i == index) command else old } }

    fun paths(): Flow<List<String>> = readList(SHELL_PATHS)
    fun shellFontScale(): Flow<Float> = read(SHELL_FONT_SCALE, 1f)
    suspend fun saveFontScale(scale: Float) = put(SHELL_FONT_SCALE, scale)
    fun skipAdamShell(): Flow<Boolean> = read(SKIP_ADAM_SHELL, false)

    /** The TV the app works with; the shell restarts when it changes. */
    fun devices(): Flow<String> = read(ADB_HOST, "")

    private fun decode(json: String?): List<String> = json?.let { Gson().fromJson(it, Array<String>::class.java)?.toList() } ?: emptyList()

    private fun readList(key: Preferences.Key<String>): Flow<List<String>> = data.map { decode(it[key]) }.distinctUntilChanged()

    private suspend fun putList(key: Preferences.Key<String>, list: List<String>) = put(key, Gson().toJson(list))

    /** Reads, changes and writes a list in one DataStore transaction, so concurrent changes are not lost. */
    private suspend fun editList(key: Preferences.Key<String>, change: (List<String>) -> List<String>) {
        dataStore().edit { it[key] = Gson().toJson(change(decode(it[key]))) }
    }

    companion object {
        const val BOOKMARK_LIMIT = 100
        val SHELL_HISTORY = AppSettingsHolder.settings.shellHistory
        val SHELL_BOOKMARKS = AppSettingsHolder.settings.shellBookmarks
        val SHELL_PATHS = stringPreferencesKey("shell_paths")
        val SHELL_FONT_SCALE = AppSettingsHolder.settings.terminalTextScale
        val SKIP_ADAM_SHELL = booleanPreferencesKey("skip_adam_shell")
        val ADB_ENABLED = booleanPreferencesKey("adb_enabled")
        val ADB_HOST = stringPreferencesKey("adb_host")
        val AUTO_CONNECT = booleanPreferencesKey("auto_connect")
        val DEBUG_MODE = booleanPreferencesKey("debug_mode")
        val FOREGROUND_SERVICE = booleanPreferencesKey("foreground_service")
        val HIDE_NAVIGATION = booleanPreferencesKey("hide_navigation")
        val KEEP_SCREEN_ON = booleanPreferencesKey("keep_screen_on")
        val LOG_ENABLED = booleanPreferencesKey("log_enabled")
        val MOUSE_ENABLED = booleanPreferencesKey("mouse_enabled")
        val SLIDER_VALUE = floatPreferencesKey("slider_value")
        val TCP_ENABLED = booleanPreferencesKey("tcp_enabled")
        val TCP_HOST = stringPreferencesKey("tcp_host")
        val WAKE_ON_LAN = booleanPreferencesKey("wake_on_lan")
    }
}
