package dev.talbera.atvtools

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsAppAndShowsShell() {
        assertSame(App.instance, compose.activity.application)
        // The tabs show once a TV is connected
        compose.runOnUiThread {
            ViewModelProvider(compose.activity, ViewModelProvider.AndroidViewModelFactory(compose.activity.application))[ConnectViewModel::class.java].connected.value = true
        }
        compose.onNodeWithText("Shell").performClick()
        compose.onNodeWithText("Tools").assertIsDisplayed()
    }
}
