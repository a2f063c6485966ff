package app.ui5

import adb.RemoteInput2
import app.ui5.ServerSetupTest.Companion.forgetServerStart
import app.ui5.ServerSetupTest.Companion.serverStartsByMarker
import app.ui5.ServerSetupTest.Companion.tvWithServer
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The companion server installed from the app's asset server.jar (the built 002_dev) on an SDK 28 TV without it, and
 * started through the TV's app_process (the stand-in's "starts" it by leaving .tvstate/server-started).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ServerInstallTest {
    @get:Rule(order = 0)
    val tv = TvFixture { root ->
        val props = root.resolve(".tvstate/props.txt").toFile()
        props.writeText(props.readText().replace("ro.build.version.sdk=31", "ro.build.version.sdk=28"))
        App.shell.remoteInput = RemoteInput2()
    }

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @After
    fun forgetRemoteInput() {
        App.shell.remoteInput = null
        forgetServerStart()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun installsTheBundledServerAndStartsIt() {
        serverStartsByMarker("127.0.0.${(2..250).random()}")
        compose.connectTo(compose.activity, tv.tv.port())
        compose.waitFor("the server card") { shown("Not installed") }
        compose.onNodeWithText("Install server").performClick()
        compose.waitFor("the installed server", 30_000) { shown("Notification access off") }
        assertTrue(tv.state("packages.txt").lines().any { it.startsWith("dev.talbera.atvtoolsserver\t") && it.split('\t')[3] == "64" })
        compose.waitFor("the server started") { started() }
    }

    @Test
    fun connectStartsAnInstalledServerThatDoesNotAnswer() {
        tvWithServer(tv.root, 64)
        serverStartsByMarker("127.0.0.${(2..250).random()}")
        compose.connectTo(compose.activity, tv.tv.port())
        compose.waitFor("the server started") { started() }
    }

    private fun started() = tv.root.resolve(".tvstate/server-started").toFile().exists()
}
