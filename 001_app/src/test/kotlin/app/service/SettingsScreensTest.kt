package app.service

import android.content.ComponentName
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.billing.BillingRepository
import dev.talbera.atvtools.AboutActivity
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule(order = 0)
    val effects = MainThreadEffects()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private val settings = AppSettingsHolder.settings
    private val locale = Locale.getDefault()

    /** The settings test changes the process's default locale and stored settings: put them back. */
    @After
    fun restoreSettings() {
        runBlocking { settings.set(settings.appLanguage, ""); settings.set(settings.useDpad, false) }
        Locale.setDefault(locale)
    }

    private fun <T> stored(key: androidx.datastore.preferences.core.Preferences.Key<T>, default: T) =
        runBlocking { settings.flow(key, default).first() }

    @Test
    fun menuOpensSettingsPremiumAndAbout() {
        listOf("Settings" to SettingsActivity::class.java, "Premium" to PremiumActivity::class.java, "About" to AboutActivity::class.java)
            .forEach { (label, activity) ->
                compose.onNodeWithContentDescription("Menu").performClick()
                compose.onNodeWithText(label).performClick()
                assertEquals(ComponentName(App.context, activity), shadowOf(compose.activity).nextStartedActivity.component)
            }
    }

    @Test
    fun settingChangesPersistsAndLanguageTakesEffect() {
        runBlocking { settings.set(settings.useDpad, false); settings.set(settings.appLanguage, "") }
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            compose.onNodeWithTag("use_dpad").performScrollTo().assertIsOff().performClick()
            compose.waitUntil(5_000) { stored(settings.useDpad, false) }
            compose.onNodeWithTag("language_de").performScrollTo().performClick()
            compose.waitUntil(5_000) { stored(settings.appLanguage, "") == "de" }
            scenario.recreate()
            compose.onNodeWithTag("use_dpad").assertIsOn()
            assertEquals("de", Locale.getDefault().language)
        }
    }

    @Test
    fun premiumShowsUnpaidAndBuyAndRestoreReachBilling() {
        val billing = BillingRepository.instance
        billing.calls.clear()
        ActivityScenario.launch(PremiumActivity::class.java).use {
            compose.onNodeWithTag("premium_status").assertExists()
            compose.onNodeWithText("Not purchased").assertExists()
            compose.onNodeWithTag("buy_coffee_with_dessert").performScrollTo().performClick()
            compose.onNodeWithText("The purchase could not be completed").assertExists()
            compose.onNodeWithTag("restore").performScrollTo().performClick()
            compose.onNodeWithText("No purchases to restore").assertExists()
            assertEquals(listOf("reconnect", "buy:coffee_with_dessert", "restore"), billing.calls.toList())
            assertTrue(!billing.isPremium.value)
        }
    }

    @Test
    fun aboutShowsVersion() {
        ActivityScenario.launch(AboutActivity::class.java).use {
            compose.onNodeWithTag("about_version").assertExists()
        }
    }
}
