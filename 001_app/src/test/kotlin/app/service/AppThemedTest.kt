package app.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppThemedTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun dynamicColourSettingSwitchesTheScheme() {
        val settings = AppSettingsHolder.settings
        runBlocking { settings.set(settings.useDynamicColor, true) }
        var primary = Color.Unspecified
        compose.setContent { AppThemed { primary = MaterialTheme.colorScheme.primary } }
        compose.waitForIdle()
        val dynamicPrimary = dynamicDarkColorScheme(ApplicationProvider.getApplicationContext()).primary
        assertNotEquals(darkColorScheme().primary, dynamicPrimary)
        assertEquals(dynamicPrimary, primary)
        runBlocking { settings.set(settings.useDynamicColor, false) }
        compose.waitUntil(5_000) { primary == darkColorScheme().primary }
        runBlocking { settings.set(settings.useDynamicColor, true) }
    }
}
