package dev.talbera.atvtools.apps

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.channels.ChannelsScreen
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverHost
import kotlinx.coroutines.runBlocking
import nativebridge.NativeBridge
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tv.TvStandIn
import java.net.ServerSocket

/** The channels screen against the TV stand-in (is the server installed, which version) and the server's answers. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createComposeRule()

    private lateinit var tv: TvStandIn
    private val server = FakeServer(mapOf(
        "permissions" to listOf(mapOf("name" to "android.permission.READ_TV_LISTINGS", "level" to "dangerous", "isGranted" to true)),
        "appops" to emptyList<Any>(),
        "channels" to listOf(mapOf("channelId" to 1, "type" to "PREVIEW", "id" to "channel:1", "displayName" to "Trending now",
            "packageName" to "com.google.android.youtube.tv", "appLinkIntentUri" to "", "programs" to emptyList<Any>())),
    ))

    private fun startWithServer(versionCode: Int) {
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
        runBlocking {
            App.shell.connect("127.0.0.1:${tv.port()}")
            App.shell.run("echo 'dev.talbera.atvtoolsserver\tServer\t1.0\t$versionCode\t/data/app/dev.talbera.atvtoolsserver/base.apk\t1' >> /data/../.tvstate/packages.txt", true)
        }
        App.serverHost = server.host
        compose.setContent { ChannelsScreen() }
    }

    @After
    fun stop() {
        try { NativeBridge.run(0, "kill-server") } finally { tv.close(); server.close() }
    }

    @Test
    fun installedServerListsTheTvsChannels() {
        startWithServer(64)
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Trending now")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun serverOlderThan64AsksForAnUpdate() {
        startWithServer(63)
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Update needed")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Trending now").assertDoesNotExist()
    }
}
