package dev.talbera.atvtools.screens.main.apps.permissions

/** Reloads the app-ops of the view model's package in the caller's coroutine. */
internal class LoadDataSync(private val viewModel: AppOpsViewModel) {
    suspend operator fun invoke() {
        viewModel.loadDataSync()
    }
}

typealias AppOpsViewModel = app.appops.AppViewModel
