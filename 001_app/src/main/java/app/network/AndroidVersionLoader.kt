package app.network

import dev.talbera.atvtools.App

suspend fun AndroidVersionLoader(viewModel: DeviceStatsViewModel) {
    // A null shell result leaves the state value unchanged.
    App.shell.run("getprop ro.build.version.release", true)?.let {
        viewModel.state.value = it.text.trim().toString()
    }
}
