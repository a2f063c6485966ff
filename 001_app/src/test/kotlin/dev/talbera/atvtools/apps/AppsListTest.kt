package dev.talbera.atvtools.apps

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import dev.talbera.atvtools.connectTo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasText
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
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

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppsListTest {
    @get:Rule(order = 0)
    val tv = app.ui5.TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private val answers = mutableMapOf<String, Any?>(
        "apps" to listOf(FakeServer.pkg("Netflix", "com.netflix.ninja"), FakeServer.pkg("YouTube", "com.google.android.youtube.tv")),
        "runningApps" to listOf(FakeServer.pkg("YouTube", "com.google.android.youtube.tv")),
    )
    private val server = FakeServer(answers)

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
    fun launcherAppsOfTheRealServersAnswerAreListedAndLaunch() {
        // /apps as the companion server answers it for the stand-in's packages: the home screen and the server have no launch activity
        answers["apps"] = """[{"appSize":0,"cacheSize":0,"dataSize":0,"label":"atvTools Server","launchPoint":"","packageName":"dev.talbera.atvtoolsserver",""" +
            """"isVisibleInLauncher":false,"isEnabled":true,"isSystem":false,"isUninstalled":false,"versionCode":64,"firstInstallTime":0,"lastUpdateTime":0},""" +
            """{"appSize":199,"cacheSize":0,"dataSize":0,"label":"Home","launchPoint":"","packageName":"com.google.android.tvlauncher",""" +
            """"isVisibleInLauncher":false,"isEnabled":true,"isSystem":true,"isUninstalled":false,"versionCode":1,"versionName":"1.0","firstInstallTime":0,"lastUpdateTime":0},""" +
            """{"appSize":242,"cacheSize":0,"dataSize":0,"label":"Netflix","launchPoint":"com.netflix.ninja.MainActivity","packageName":"com.netflix.ninja",""" +
            """"isVisibleInLauncher":true,"isEnabled":true,"isSystem":false,"isUninstalled":false,"versionCode":80002,"versionName":"8.0.2","firstInstallTime":0,"lastUpdateTime":0}]"""
        App.serverHost = server.host
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Home").assertDoesNotExist()
        compose.onNodeWithText("Netflix").performClick()
        compose.onNodeWithText("Launch").performClick()
        compose.waitUntil(10_000) { tv.state("running.txt") == "com.netflix.ninja\tcom.netflix.ninja/com.netflix.ninja.MainActivity\n" }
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
