package app.channels

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

typealias PreviewType = dev.talbera.atvtools.channels.ChannelType
typealias ProgramType = dev.talbera.atvtools.channels.ChannelProgramType
typealias InteractionType = dev.talbera.atvtools.channels.ChannelProgramInteractionType

/** A program poster's shape; [value] is the name the server sends. */
enum class PosterArtAspectRatio(val value: String) {
    LANDSCAPE_16_9("AR16_9"), LANDSCAPE_3_2("AR3_2"), LANDSCAPE_4_3("AR4_3"), SQUARE_1_1("AR1_1"), PORTRAIT_2_3("AR2_3"), MOVIE_POSTER("AR1000_1441")
}

/** Where the channels screen is: each step of the check, then the list, or an error. */
sealed class ConnectionState {
    object CHECKING_INSTALLATION : ConnectionState()
    object NEEDS_INSTALLATION : ConnectionState()
    object NEEDS_UPDATE : ConnectionState()
    object NEEDS_PERMISSION : ConnectionState()
    object INSTALLING : ConnectionState()
    object CONNECTING : ConnectionState()
    object CONNECTED : ConnectionState()
    object ERROR : ConnectionState()
}

/** The companion server on the TV: missing, older than the channels need, ready, or not known. */
sealed class InstallationStatus {
    object NotInstalled : InstallationStatus()
    object Outdated : InstallationStatus()
    object Installed : InstallationStatus()
    data class Error(val message: String) : InstallationStatus()
}

private val Context.channelsStore by preferencesDataStore("channels")

/** The channels' order and visibility, kept in DataStore as a JSON list of ChannelConfigItem. */
object ChannelsPrefs {
    private val CONFIG = stringPreferencesKey("channels_config")

    fun config(context: Context): Flow<List<ChannelConfigItem>> = context.channelsStore.data.map { prefs ->
        prefs[CONFIG]?.let { Gson().fromJson<List<ChannelConfigItem>>(it, object : TypeToken<List<ChannelConfigItem>>() {}.type) }.orEmpty()
    }

    suspend fun save(context: Context, items: List<ChannelConfigItem>) {
        context.channelsStore.edit { it[CONFIG] = Gson().toJson(items) }
    }
}
