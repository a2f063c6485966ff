package app.service

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ActivityScenario
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Settings rows whose change runs one of SettingChangeCallback's setting jobs. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {
    @get:Rule(order = 0)
    val effects = MainThreadEffects()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private val settings = AppSettingsHolder.settings

    private fun <T> stored(key: Preferences.Key<T>, default: T) = runBlocking { settings.flow(key, default).first() }

    /** The settings live on in the process's DataStore: put back the ones these tests change. */
    @After
    fun restoreSettings() = runBlocking {
        settings.set(settings.keepConnectionAlive, false); settings.set(settings.installFlags, 1)
        settings.set(settings.useDynamicColor, true); settings.set(settings.keepServerAlive, false); settings.set(settings.useMouse, false)
        settings.set(settings.notificationRingtoneUri, "")
    }

    private fun click(tag: String) = compose.onNodeWithTag(tag).performScrollTo().performClick()

    @Test
    fun keepConnectionAliveIsSavedAndTurnsTheServicePersistent() {
        ActivityScenario.launch(SettingsActivity::class.java).use {
            click("keep_connection_alive")
            compose.waitUntil(5_000) { shadowOf(App.instance).peekNextStartedService() != null }
            assertTrue(stored(settings.keepConnectionAlive, false))
            val started: Intent = shadowOf(App.instance).nextStartedService
            assertEquals("dev.talbera.atvtools.ACTION_SWITCH_TO_PERSISTENT", started.action)
            val service = Robolectric.buildService(DeviceForegroundService::class.java, started).create().startCommand(0, 1).get()
            assertTrue(service.persistent)
        }
    }

    @Test
    fun thePickedNotificationSoundIsSaved() {
        val picked = Uri.parse("content://media/internal/audio/media/7")
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            click("notification_sound")
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivityForResult
                assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.action)
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked))
            }
            compose.waitUntil(5_000) { stored(settings.notificationRingtoneUri, "") == picked.toString() }
        }
    }

    /** Each selector hands its value to the job of its own type: the multi-select's set of bits, the switches' booleans. */
    @Test
    fun eachRowsJobStoresItsOwnKey() {
        ActivityScenario.launch(SettingsActivity::class.java).use {
            click("install_flag_4")
            compose.waitUntil(5_000) { stored(settings.installFlags, 1) == 5 }
            click("use_dynamic_color")
            compose.waitUntil(5_000) { !stored(settings.useDynamicColor, true) }
            click("keep_server_alive")
            compose.waitUntil(5_000) { stored(settings.keepServerAlive, false) }
            click("use_mouse")
            compose.waitUntil(5_000) { stored(settings.useMouse, false) }
            assertEquals(5, stored(settings.installFlags, 1))
        }
    }
}
