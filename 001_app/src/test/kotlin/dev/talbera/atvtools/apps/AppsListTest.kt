package dev.talbera.atvtools.apps

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import dev.talbera.atvtools.connectTo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasText
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.api.serverHost
import org.junit.After
import android.content.pm.ShortcutManager
import androidx.compose.ui.test.performScrollTo
import dev.talbera.atvtools.ShortcutProxyActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsListTest {
    @get:Rule(order = 0)
    val tv = app.ui5.TvFixture()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private val server = FakeServer(mapOf(
        "apps" to listOf(FakeServer.pkg("Netflix", "com.netflix.ninja"), FakeServer.pkg("YouTube", "com.google.android.youtube.tv")),
        "runningApps" to listOf(FakeServer.pkg("YouTube", "com.google.android.youtube.tv")),
    ))

    @After
    fun stop() = server.close()

    @Test
    fun appsTabShowsThePackagesTheServerReports() {
        App.serverHost = server.host
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("YouTube").assertExists()
        compose.onNodeWithText("com.netflix.ninja", substring = true).assertExists()
    }

    @Test
    fun addShortcutPinsALaunchShortcutThroughTheProxy() {
        App.serverHost = server.host
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Netflix").performClick()
        compose.onNodeWithText("Add shortcut").performScrollTo().performClick()
        compose.onNodeWithText("OK").performClick()
        val shortcuts = compose.activity.getSystemService(ShortcutManager::class.java)!!
        val end = System.currentTimeMillis() + 10_000
        while (shortcuts.pinnedShortcuts.isEmpty() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals("shortcut_${server.host}_com.netflix.ninja", pinned.id)
        assertEquals("dev.talbera.atvtools.ACTION_LAUNCH_APP_FROM_SHORTCUT", pinned.intent?.action)
        assertEquals(ShortcutProxyActivity::class.java.name, pinned.intent?.component?.className)
    }
}
