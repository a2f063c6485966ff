/*
 * Draws the app list's top bar and up to three overlays, each shown while a flag in a
 * screen-scoped AppListViewModel is true. showEmpty opens the install progress dialog,
 * isRefreshing a themed card, and ready a confirmation dialog. Each overlay's dismiss handler is a
 * StateResetLambda whose kind clears the matching flag. The bar actions and dialog parts read the
 * collected query, selection and settings states, so they recompose when those change.
 */
package app.ui6

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.install.InstallProgressDialog
import app.nav.ScreenCallbacks
import app.screens.ShowThemedCard
import dev.talbera.atvtools.App

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppListContent(
    callbacks: ScreenCallbacks,
    appsViewModel: AppsViewModel,
) {
    // This instance comes from the current ViewModelStoreOwner and is separate from the
    // AppsViewModel passed in.
    val viewModel: AppListViewModel = viewModel()

    val appsViewModelState = appsViewModel.queryState.collectAsState()
    val changedState = appsViewModel.selection.collectAsState()
    val settingsState = App.container().settings.state.collectAsStateWithLifecycle()

    TopAppBar(
        title = PackageChecks.appListTitle,
        actions = {
            ContentLambda(
                appsViewModel,
                appsViewModelState,
                settingsState,
                viewModel,
            )
        },
        windowInsets = WindowInsets.statusBars,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        ),
    )

    if (viewModel.showEmpty.value) {
        InstallProgressDialog(
            viewModel.uiState.value,
            viewModel.query.value,
            viewModel.loadCount.intValue,
            viewModel.totalCount.intValue,
            remember(viewModel) {
                // Remembered per view model so recompositions reuse one callback, and kind 0 also
                // cancels the view model's job, so closing the dialog stops the work behind it.
                StateResetLambda(
                    viewModel,
                    0
                )
            },
            retryLabel = viewModel.isLoading.value,
            subtitle = viewModel.results,
        )
    }

    if (viewModel.isRefreshing.value) {
        ShowThemedCard(
            remember(viewModel) {
                StateResetLambda(
                    viewModel,
                    1
                )
            },
        )
    }

    if (viewModel.ready.value) {
        AlertDialog(
            onDismissRequest = remember(viewModel) {
                // Kind 2 also empties selected and clears onDone, so the next confirmation starts
                // without the old choice.
                StateResetLambda(
                    viewModel,
                    2
                )
            },
            confirmButton = {
                UiLambda(
                    viewModel,
                    callbacks,
                    changedState,
                )
            },
            dismissButton = {
                DismissLambda(
                    viewModel,
                )
            },
            title = PackageChecks.dialogTitle,
            text = {
                HeaderLambda(
                    viewModel,
                    appsViewModelState,
                )
            },
        )
    }
}
