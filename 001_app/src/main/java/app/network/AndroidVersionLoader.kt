package app.network

import dev.talbera.atvtools.App

suspend fun AndroidVersionLoader(viewModel: DeviceStatsViewModel) {
    // A null shell result leaves androidVersion unchanged.
    App.shell.run("getprop ro.build.version.release", true)?.let {
        viewModel.androidVersion.value = it.text.trim().toString()
    }
}
