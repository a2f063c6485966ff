package app.ui7

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper and the composition's clock in 50 ms steps until [done] holds (key releases and sends wait on them). */
fun AndroidComposeTestRule<*, out ComponentActivity>.advanceUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        mainClock.advanceTimeBy(50)
        Thread.sleep(20)
    }
}

/** Shows the tabs as a connected TV does and opens the remote tab. */
fun AndroidComposeTestRule<*, out ComponentActivity>.openRemoteTab() {
    runOnUiThread {
        ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(activity.application))[ConnectViewModel::class.java].connected.value = true
    }
    onNodeWithText("Remote").performClick()
    waitForIdle()
}
