package dev.talbera.atvtools.apps

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** Per-app actions from the apps list, run over ADB on the TV stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppActionsTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()

    private val session by lazy {
        TvSession(tmp.newFolder("tv").toPath(), FakeServer(mapOf("apps" to listOf(FakeServer.pkg("Netflix", "com.netflix.ninja")), "runningApps" to emptyList<Any>())))
    }

    @After
    fun stop() = session.close()

    private fun menu(action: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Netflix").performClick()
        compose.onNodeWithText(action).performClick()
    }

    @Test
    fun forceStopAndUninstallReachTheTv() {
        session.openAppsFromStart(compose)
        session.shell("am start -n com.netflix.ninja/.Main")
        val running = session.tv.root().resolve(".tvstate/running.txt")
        assertTrue(Files.readString(running).contains("com.netflix.ninja"))

        menu("Force stop")
        compose.waitUntil(10_000) { !Files.readString(running).contains("com.netflix.ninja") }

        menu("Uninstall")
        compose.waitUntil(10_000) { !session.shell("pm list packages").contains("com.netflix.ninja") }
    }
}
