package dev.talbera.atvtools

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModelProvider
import org.robolectric.shadows.ShadowLooper
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.screens.connect.DeviceInfo

/** Connects the started app to the TV stand-in on 127.0.0.1:[port] as its connect screen does, and waits for the tabs. */
fun ComposeTestRule.connectTo(activity: ComponentActivity, port: Int) {
    val vm = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(activity.application))[ConnectViewModel::class.java]
    runOnIdle { vm.connect(DeviceInfo("127.0.0.1", "127.0.0.1", port)) }
    waitUntil(30_000) { vm.connected.value }
    waitForIdle()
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
