package dev.talbera.atvtools.apps

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui5.ServerSetupTest.Companion.forgetServerStart
import app.ui5.ServerSetupTest.Companion.serverStartsByMarker
import app.ui5.ServerSetupTest.Companion.tvWithServer
import app.ui5.TvFixture
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.api.serverHost
import dev.talbera.atvtools.connectTo
import org.junit.After
import app.channels.ChannelsViewModel
import app.channels.InstallationStatus
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The channels tool from the tools list: checks the server on the TV stand-in, then lists the server's channels. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    private val answers = mutableMapOf<String, Any?>(
        "ping" to null,
        "permissions" to listOf(mapOf("name" to "android.permission.READ_TV_LISTINGS", "level" to "dangerous", "isGranted" to true)),
        "appops" to emptyList<Any>(),
        // the server sends season and episode numbers as text: one that is no number leaves the list whole
        "channels" to listOf(mapOf("channelId" to 1, "type" to "PREVIEW", "id" to "channel:1", "displayName" to "Trending now",
            "packageName" to "com.google.android.youtube.tv", "appLinkIntentUri" to "", "programs" to listOf(mapOf(
                "id" to "7", "title" to "Pilot", "type" to "TV_EPISODE", "posterArtAspectRatio" to "AR16_9",
                "seasonNumber" to "Special", "episodeNumber" to "1")))),
    )
    private val server = FakeServer(answers)
    private val started = mutableListOf<FakeServer>()

    @get:Rule(order = 0)
    val tv = TvFixture { root -> tvWithServer(root, 64) }

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @After
    fun stop() {
        started.forEach { it.close() }
        server.close()
        forgetServerStart()
    }

    private fun openChannels(host: String = server.host) {
        compose.connectTo(compose.activity, tv.tv.port())
        App.serverHost = host
        // On this small screen the list above the now-playing card ends before Live TV: it is scrolled into view.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Live TV"))
        compose.onNodeWithText("Live TV").performClick()
    }

    @Test
    fun installedServerListsTheTvsChannels() {
        openChannels()
        waitFor("Trending now")
        compose.onNodeWithText("• Pilot").assertExists()
    }

    @Test
    fun installOnThePromptInstallsStartsTheServerAndLists() {
        val packages = tv.root.resolve(".tvstate/packages.txt").toFile()
        packages.writeText(packages.readLines().filterNot { it.startsWith("dev.talbera.atvtoolsserver") }.joinToString("\n", postfix = "\n"))
        val host = "127.0.0.${(2..250).random()}"
        serverStartsByMarker(host)
        // the server answers once the stand-in's app_process has started it
        val marker = tv.root.resolve(".tvstate/server-started").toFile()
        thread(isDaemon = true) {
            while (!marker.exists()) Thread.sleep(50)
            started += FakeServer(answers, host)
        }
        openChannels(host)
        waitFor("Set up channels")
        compose.onNodeWithText("Install").performClick()
        waitFor("Trending now", 60_000)
        assertTrue(tv.state("packages.txt").contains("dev.talbera.atvtoolsserver\t"))
    }

    @Test
    fun permissionPromptGrantsThenLoads() {
        answers["permissions"] = listOf(mapOf("name" to "android.permission.READ_TV_LISTINGS", "level" to "dangerous", "isGranted" to false))
        openChannels()
        waitFor("Permission needed")
        compose.onNodeWithText("Grant").performClick()
        waitFor("Trending now")
    }

    private fun waitFor(text: String, ms: Long = 15_000) =
        compose.waitUntil(ms) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun serverOlderThan64IsOutdated() {
        compose.connectTo(compose.activity, tv.tv.port())
        val packages = tv.root.resolve(".tvstate/packages.txt").toFile()
        packages.writeText(packages.readText().replace("Server\t1.0\t64\t", "Server\t1.0\t63\t"))
        assertEquals(InstallationStatus.Outdated, runBlocking { ChannelsViewModel(compose.activity.application).checkInstallation() })
    }
}
