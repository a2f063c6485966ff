package dev.talbera.atvtools

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModelProvider
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.screens.connect.DeviceInfo

/** Connects the started app to the TV stand-in on 127.0.0.1:[port] as its connect screen does, and waits for the tabs. */
fun ComposeTestRule.connectTo(activity: ComponentActivity, port: Int) {
    val vm = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(activity.application))[ConnectViewModel::class.java]
    runOnIdle { vm.connect(DeviceInfo("127.0.0.1", "127.0.0.1", port)) }
    waitUntil(30_000) { vm.connected.value }
    waitForIdle()
}
