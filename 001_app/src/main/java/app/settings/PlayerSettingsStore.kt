package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.ui5.PlayerUiSettings

private val Context.playerStore: DataStore<Preferences> by preferencesDataStore("player_settings")

/** Where the now-playing player keeps its settings. */
object PlayerSettingsStore {
    private val showArtworkControls = booleanPreferencesKey("show_artwork_controls")

    fun dataStore(context: Context): DataStore<Preferences> = context.applicationContext.playerStore

    fun toSettings(preferences: Preferences) = PlayerUiSettings(preferences[showArtworkControls] ?: false)

    suspend fun setShowArtworkControls(context: Context, show: Boolean) {
        dataStore(context).edit { it[showArtworkControls] = show }
    }
}

val playerSettingsStore = PlayerSettingsStore
