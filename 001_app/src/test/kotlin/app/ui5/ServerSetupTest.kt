package app.ui5

import adb.RemoteInput2
import androidx.compose.runtime.mutableStateOf
import app.ui7.ImeEnableTask
import app.ui7.advanceUntil
import dev.talbera.atvtools.connectTo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.api.serverHost
import dev.talbera.atvtools.apps.FakeServer
import dev.talbera.atvtools.waitFor
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import stubs.tv.TvStandIn
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The companion server's setup from the tools list, on an SDK 28 TV stand-in that has the server installed and answering. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ServerSetupTest {
    private val server = FakeServer(mapOf("ping" to null))

    @get:Rule(order = 0)
    val tv = TvFixture { root -> tvWithServer(root, 64); App.serverHost = server.host }

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private fun waitFor(text: String) = compose.advanceUntil(text, 20_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun forgetRemoteInput() {
        App.shell.remoteInput = null
        server.close()
    }

    @Test
    fun enablesTheListenerAndShowsTheServerRunning() {
        waitFor("Notification access off")
        compose.onNodeWithText("Enable").performClick()
        waitFor("Installed and running")
        assertTrue(tv.state("settings-secure.txt").contains(
            "dev.talbera.atvtoolsserver/dev.talbera.atvtoolsserver.NotificationListenerService"))
        // running only while the server answers its ping
        server.close()
        App.serverHost = server.host
        waitFor("Installed, not running")
    }

    @Test
    fun imeEnableTaskEnablesTheRemoteServiceImeWithTheServerRunning() {
        val states = List(4) { mutableStateOf<Boolean?>(null) }
        val task = ImeEnableTask(mutableStateOf(null), mutableStateOf(emptyList()), states[0], states[1], states[2], states[3])
        val job = CoroutineScope(Dispatchers.IO).launch { task(this) }
        compose.waitFor("the IME task") { job.isCompleted }
        assertTrue(tv.state("settings-secure.txt").contains("com.google.android.tv.remote.service/.RemoteInputService"))
        assertEquals(listOf(true, true, true, false), states.map { it.value })
    }

    @Test
    fun serverCheckFollowsVersionAndListenerRules() {
        val packages = tv.root.resolve(".tvstate/packages.txt").toFile()
        fun check(): app.ui5.MediaControlNotificationState {
            val model = ConnectionViewModel(compose.activity.application)
            runBlocking { model.updateState() }
            return model.state.value
        }
        packages.writeText(packages.readText().replace("\t64\t", "\t63\t"))
        check().let { assertTrue(it.isAppInstalled && it.needsUpdate && it.shouldShowNotification) }
        packages.writeText(packages.readLines().filterNot { it.startsWith("dev.talbera.atvtoolsserver") }.joinToString("\n", postfix = "\n"))
        check().let { assertTrue(!it.isAppInstalled && !it.hasNotificationPermission && it.shouldShowNotification) }
    }

    companion object {
        /** The stand-in as an SDK 28 TV with the server at [versionCode]; the app's remote input reads the SDK. */
        fun tvWithServer(root: Path, versionCode: Int) {
            val props = root.resolve(".tvstate/props.txt").toFile()
            props.writeText(props.readText().replace("ro.build.version.sdk=31", "ro.build.version.sdk=28"))
            root.resolve(".tvstate/packages.txt").toFile().appendText(
                "dev.talbera.atvtoolsserver\tATV Tools Server\t1.0\t$versionCode\t/data/app/dev.talbera.atvtoolsserver/base.apk\t1\n")
            TvStandIn.writeApk(root.resolve("data/app/dev.talbera.atvtoolsserver/base.apk"), "dev.talbera.atvtoolsserver", "ATV Tools Server", "1.0", "$versionCode")
            App.shell.remoteInput = RemoteInput2()
        }

        /** The stand-in's app_process "starts the server" by leaving .tvstate/server-started; it and the app look for the server on [host]. */
        fun serverStartsByMarker(host: String) {
            System.setProperty("tv.server.start", "touch .tvstate/server-started")
            System.setProperty("tv.server.address", "$host:15020")
            App.serverHost = host
        }

        fun forgetServerStart() {
            System.clearProperty("tv.server.start")
            System.clearProperty("tv.server.address")
            App.serverHost = null
        }
    }
}
