package dev.talbera.atvtools.apps

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui5.ServerSetupTest.Companion.tvWithServer
import app.ui5.TvFixture
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.api.serverHost
import dev.talbera.atvtools.connectTo
import org.junit.After
import app.channels.ChannelsViewModel
import app.channels.InstallationStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The channels tool from the tools list: checks the server on the TV stand-in, then lists the server's channels. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    private val server = FakeServer(mapOf(
        "permissions" to listOf(mapOf("name" to "android.permission.READ_TV_LISTINGS", "level" to "dangerous", "isGranted" to true)),
        "appops" to emptyList<Any>(),
        "channels" to listOf(mapOf("channelId" to 1, "type" to "PREVIEW", "id" to "channel:1", "displayName" to "Trending now",
            "packageName" to "com.google.android.youtube.tv", "appLinkIntentUri" to "", "programs" to emptyList<Any>())),
    ))

    @get:Rule(order = 0)
    val tv = TvFixture { root -> tvWithServer(root, 64) }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = server.close()

    private fun openChannels() {
        compose.connectTo(compose.activity, tv.tv.port())
        App.serverHost = server.host
        // On this small screen the list above the now-playing card ends before Live TV: it is scrolled into view.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Live TV"))
        compose.onNodeWithText("Live TV").performClick()
    }

    @Test
    fun installedServerListsTheTvsChannels() {
        openChannels()
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Trending now")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun serverOlderThan64IsOutdated() {
        compose.connectTo(compose.activity, tv.tv.port())
        val packages = tv.root.resolve(".tvstate/packages.txt").toFile()
        packages.writeText(packages.readText().replace("Server\t1.0\t64\t", "Server\t1.0\t63\t"))
        assertEquals(InstallationStatus.Outdated, runBlocking { ChannelsViewModel(compose.activity.application).checkInstallation() })
    }
}
