package dev.talbera.atvtools.apps

import android.content.pm.ShortcutManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import dev.talbera.atvtools.ShortcutProxyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsListTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()

    private val session by lazy {
        TvSession(tmp.newFolder("tv").toPath(), FakeServer(mapOf(
            "apps" to listOf(FakeServer.pkg("Netflix", "com.netflix.ninja"), FakeServer.pkg("YouTube", "com.google.android.youtube.tv")),
            "runningApps" to listOf(FakeServer.pkg("YouTube", "com.google.android.youtube.tv")),
        )))
    }

    @After
    fun stop() = session.close()

    private fun netflixShown() {
        session.openAppsFromStart(compose)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun appsTabShowsThePackagesTheServerReports() {
        netflixShown()
        compose.onNodeWithText("YouTube").assertExists()
        compose.onNodeWithText("com.netflix.ninja", substring = true).assertExists()
    }

    @Test
    fun addShortcutPinsALaunchShortcutThroughTheProxy() {
        netflixShown()
        compose.onNodeWithText("Netflix").performClick()
        compose.onNodeWithText("Add shortcut").performScrollTo().performClick()
        compose.onNodeWithText("OK").performClick()
        val shortcuts = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ShortcutManager::class.java)!!
        session.until { shortcuts.pinnedShortcuts.isNotEmpty() }
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals("shortcut_${session.server.host}_com.netflix.ninja", pinned.id)
        assertEquals("dev.talbera.atvtools.ACTION_LAUNCH_APP_FROM_SHORTCUT", pinned.intent?.action)
        assertEquals(ShortcutProxyActivity::class.java.name, pinned.intent?.component?.className)
    }
}
