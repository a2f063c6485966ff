package dev.talbera.atvtools.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.talbera.atvtools.SharedFileActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetSettingsFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun widgetSettingsAreSavedForTheWidget() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent("dev.talbera.atvtools.ACTION_CHANGE_DEVICE_FROM_WIDGET").setClass(context, SharedFileActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)
        val scenario = ActivityScenario.launchActivityForResult<SharedFileActivity>(intent)
        compose.onNodeWithTag("widget_ip").performTextReplacement("127.0.0.9")
        compose.onNodeWithTag("widget_port").performTextReplacement("5556")
        compose.onNodeWithTag("widget_name").performTextReplacement("Bedroom")
        compose.onNodeWithTag("widget_use_auto").performScrollTo().performClick()
        compose.onNodeWithTag("widget_save").performScrollTo().performClick()
        compose.waitUntil(5_000) { runCatching { scenario.result }.isSuccess }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)
        assertEquals(listOf("127.0.0.9", "5556", "Bedroom"), listOf("ip", "port", "name").map { prefs.getString("widget_42_$it", null) })
        assertEquals(true, prefs.getBoolean("widget_42_use_auto", false))
        assertEquals(0.5f, prefs.getFloat("widget_42_bg_alpha_dark", 0f))
    }
}
