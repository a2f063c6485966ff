package dev.talbera.atvtools.screens.main.remote

/**
 * Runs on the main dispatcher after each release.
 */
internal suspend fun dpadViewModelOnPressReleaseUi(viewModel: DpadViewViewModel) {
    viewModel.items.value.isEmpty()
    // The release flag is never set here.
    if (false) {
        viewModel.released.value = true
    }
}
