package dev.talbera.atvtools

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import kotlinx.coroutines.job
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import java.io.DataOutputStream
import java.net.ServerSocket
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.screens.connect.DeviceInfo

/** Connects the started app to the TV stand-in on 127.0.0.1:[port] as its connect screen does, and waits for the tabs. */
fun ComposeTestRule.connectTo(activity: ComponentActivity, port: Int) {
    val vm = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(activity.application))[ConnectViewModel::class.java]
    runOnIdle { vm.connect(DeviceInfo("127.0.0.1", "127.0.0.1", port)) }
    waitUntil(30_000) { vm.connected.value }
    waitForIdle()
}

/**
 * Ends the app that [connectTo] connected before the test stops its adb server and TV: the activity closes, and the
 * connect's jobs (its polling of adb, the ping after it) end here rather than fail on the stopped adb in the next test.
 */
fun <A : ComponentActivity> AndroidComposeTestRule<ActivityScenarioRule<A>, A>.closeConnectedApp() {
    val jobs = ViewModelProvider(activity)[ConnectViewModel::class.java].viewModelScope.coroutineContext.job
    activityRule.scenario.close()
    waitFor("the app's jobs to end") { jobs.isCompleted }
}

/** Lets the app run (its main looper and Compose) until [check] holds; fails after [timeoutMs]. */
fun ComposeTestRule.waitFor(what: String, timeoutMs: Long = 20_000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!check()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
        waitForIdle()
    }
}

/**
 * The app's effects (LaunchedEffect, collectAsState, rememberCoroutineScope) run on the main thread, as on Android:
 * give [dispatcher] to createAndroidComposeRule, and apply this rule outside it. The rule's default runs an effect on
 * the thread that resumed it, so a view model's state change on an IO thread could recompose and lay out the screen
 * there (CalledFromWrongThreadException). Here they are queued, and run whenever the compose rule waits for idle.
 */
class MainThreadEffects : ExternalResource() {
    val dispatcher = StandardTestDispatcher()
    private val runner = object : IdlingResource {
        override fun getName() = "effects"
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
        override fun isIdleNow(): Boolean {
            dispatcher.scheduler.runCurrent()
            return true
        }
    }

    override fun before() { IdlingRegistry.getInstance().register(runner) }

    override fun after() { IdlingRegistry.getInstance().unregister(runner) }
}

/**
 * The server's mirror video stream to [socket]'s first client: hands its marker line to [marked], sends the h264
 * header, a codec-config packet and [samples] (the first a key frame), then waits until the client closes. Gives
 * whether the client closed the stream.
 */
fun serveVideo(socket: ServerSocket, samples: List<ByteArray>, marked: (String?) -> Unit): Boolean = socket.accept().use { s ->
    marked(s.getInputStream().bufferedReader().readLine())
    val out = DataOutputStream(s.getOutputStream())
    out.writeBytes("h264"); out.writeInt(1280); out.writeInt(720)
    val config = byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x68, 0xce.toByte(), 0x3c)
    out.writeLong(1L shl 63); out.writeInt(config.size); out.write(config)
    samples.forEachIndexed { i, sample ->
        out.writeLong(if (i == 0) (1L shl 62) or 1_000_000 else 1_000_000 + i * 33_333L); out.writeInt(sample.size); out.write(sample)
    }
    out.flush()
    s.getInputStream().read() == -1
}
