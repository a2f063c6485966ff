package dev.talbera.atvtools.apps

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.api.serverHost
import kotlinx.coroutines.runBlocking
import nativebridge.NativeBridge
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.tv.TvStandIn
import java.net.ServerSocket
import java.nio.file.Path

/**
 * The TV stand-in on loopback with its own adb server, found by the connect screen's loopback scan;
 * the companion server's HTTP API answered by [server].
 */
class TvSession(root: Path, val server: FakeServer) : AutoCloseable {
    val tv: TvStandIn = TvStandIn.start(0, root)

    init {
        System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
        System.setProperty("atvtools.discovery.port", tv.port().toString())
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        App.serverHost = server.host
    }

    /** Starts the app, connects to the stand-in from the device list and opens the Apps tab. */
    fun openAppsFromStart(compose: ComposeTestRule): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(20_000) { compose.onAllNodes(hasTestTag("device_127.0.0.1")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("device_127.0.0.1").performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Apps")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Apps").performClick()
        return scenario
    }

    /** Waits for cond while running the main looper (for work posted outside Compose). */
    fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    fun shell(cmd: String): String = runBlocking { App.shell.run(cmd, true)!!.output }

    override fun close() {
        try { NativeBridge.run(0, "kill-server") } finally { tv.close(); server.close() }
    }
}
