package app.ui5

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import dev.talbera.atvtools.App
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import org.junit.rules.ExternalResource
import stubs.tv.TvStandIn

/** The TV stand-in and an adb server of this test's own, with App.shell pointed at them (a rule outside the app's). */
class TvFixture(private val setup: (Path) -> Unit = {}) : ExternalResource() {
    val root: Path = Files.createTempDirectory("tv")
    lateinit var tv: TvStandIn
    private val adbPort = ServerSocket(0).use { it.localPort }

    override fun before() {
        tv = TvStandIn.start(0, root)
        setup(root)
        adb("start-server")
        adb("connect", "127.0.0.1:${tv.port()}")
        adb("-s", "127.0.0.1:${tv.port()}", "wait-for-device")
        System.setProperty("adb.server.port", "$adbPort")
        System.setProperty("atvtools.discovery.port", "${tv.port()}")
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        App.shell.setHost("127.0.0.1")
        App.shell.port = tv.port()
    }

    /** From the app's start (on Wi-Fi, see before()): the connect screen finds the stand-in on 127.0.0.1; a click connects and shows the tabs. */
    fun connectFromStart(compose: ComposeContentTestRule) {
        compose.waitUntil(20_000) { compose.onAllNodesWithTag("device_127.0.0.1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("device_127.0.0.1").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Tools").fetchSemanticsNodes().isNotEmpty() }
    }

    fun state(name: String): String = root.resolve(".tvstate/$name").toFile().let { if (it.exists()) it.readText() else "" }

    private fun adb(vararg args: String) {
        val pb = ProcessBuilder(listOf("adb", "-P", "$adbPort") + args).redirectErrorStream(true)
        pb.environment()["ADB_EMU"] = "0"
        val p = pb.start()
        p.inputStream.readBytes()
        p.waitFor()
    }

    override fun after() {
        adb("kill-server")
        tv.close()
        root.toFile().deleteRecursively()
    }
}
