package app.camera

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.AppSettings
import com.google.gson.Gson

/** The camera card's saved choices: which lens streams and whether the microphone goes along. */
data class CameraSettings(val useFrontCamera: Boolean = false, val recordAudio: Boolean = false)

private val cameraSettingsKey = stringPreferencesKey("camera_settings")
private val showCameraHintKey = booleanPreferencesKey("show_camera_hint")

/** The saved camera settings (Gson JSON under camera_settings); defaults while none are saved or they do not parse. */
fun AppSettings.cameraSettings(prefs: Preferences): CameraSettings =
    prefs[cameraSettingsKey]?.let { runCatching { Gson().fromJson(it, CameraSettings::class.java) }.getOrNull() } ?: CameraSettings()

/** Whether a tap on the camera card asks first (audio or not); shown until turned off. */
fun AppSettings.showCameraHint(prefs: Preferences): Boolean = prefs[showCameraHintKey] ?: true
