package dev.talbera.atvtools

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.service.AppSettingsHolder
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** No TV: the ADB facade points nowhere when the app starts. */
    @get:Rule(order = 0)
    val noTv = object : ExternalResource() {
        override fun before() {
            App.adb.host = ""
            App.adb.port = 0
        }
    }

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private val locale = Locale.getDefault()

    @After
    fun restoreLanguage() {
        runBlocking { AppSettingsHolder.settings.set(AppSettingsHolder.settings.appLanguage, "") }
        Locale.setDefault(locale)
    }

    @Test
    fun startsWithTheConnectScreenWhileNoTvIsConnected() {
        assertSame(App.instance, compose.activity.application)
        compose.onNodeWithText("Manual setup").assertIsDisplayed()
    }

    @Test
    fun theMainWindowTakesTheLanguageChosenInSettings() {
        // Settings' language row stores the choice; the main window applies it when it is created
        runBlocking { AppSettingsHolder.settings.set(AppSettingsHolder.settings.appLanguage, "de") }
        compose.activityRule.scenario.recreate()
        assertEquals("de", compose.activity.resources.configuration.locales[0].language)
    }
}
