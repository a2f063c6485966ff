/*
 * Composes the file browser screen from FileBrowserViewModel state. Inside a Box padded by the
 * caller's insets, a path bar sits above one of three states: a loading spinner, an empty-state
 * message with a button, or a pull-to-refresh file list. A floating action button is added only
 * while the current route is "file_manager". After the Box, each dialog is composed only while its
 * own view-model flag is set, so several can be open at once. Callbacks are wrapped in remember,
 * keyed on what they capture, so the same instances survive recomposition.
 */
package app.ui.files

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.settings.ContextAction
import app.ui4.StateSetter
import app.ui.common.ProgressDialog
import app.ui.dialogs.FileConfirmDialog
import app.ui.dialogs.PackageInfoDialog
import app.ui.info.InfoDialog
import app.ui.lists.FileListContent
import app.ui.main.ViewModelBinding
import java.io.File

/**
 * pullRefresh, PullRefreshState and PullRefreshIndicator are experimental Material APIs, so the
 * class must opt in to use them.
 */
@OptIn(ExperimentalMaterialApi::class)
class FilesScreener(
    private val applyTopInset: Boolean,
    private val layoutDirection: LayoutDirection,
    private val viewModel: FileBrowserViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val fabExpanded: MutableState<Boolean>,
    private val pullRefreshState: PullRefreshState,
    private val listState: MutableState<*>,
    private val isRefreshing: State<Boolean>,
    private val lazyDependency: Y8.g_2,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Start and end padding are resolved through layoutDirection, so in a right-to-left layout
        // the left and right insets swap places.
        Box(
            Modifier.fillMaxSize().padding(
                PaddingValues(
                    start = innerPadding.calculateStartPadding(layoutDirection),
                    // The top inset is only applied when requested by the caller
                    top = if (applyTopInset) innerPadding.calculateTopPadding() else 0.dp,
                    end = innerPadding.calculateEndPadding(layoutDirection),
                    bottom = innerPadding.calculateBottomPadding(),
                )
            )
        ) {
            Column {
                // The path bar sits above the state branch, so it stays visible while loading,
                // while empty and while the list is shown.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = remember(viewModel) { PathBarContent(viewModel, 0) },
                )
                // Loading is checked first, so while isLoading is true neither the empty state nor
                // the list is shown, whatever showEmptyState holds.
                if (viewModel.isLoading.value) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(96.dp))
                    }
                } else if (viewModel.showEmptyState.value) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Color.Unspecified leaves the drawable in its own colors instead of
                        // tinting it.
                        Icon(
                            painter = painterResource(2131230984),
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = Color.Unspecified,
                        )
                        Spacer(Modifier.size(8.dp))
                        Text(stringResource(2131820941))
                        Spacer(Modifier.size(16.dp))
                        Button(
                            onClick = remember(viewModel) { FilesViewModelAction(viewModel, 5) },
                            content = FileComposables.buttonContent,
                        )
                    }
                } else {
                    // pullRefresh routes drag gestures on this Box into pullRefreshState. The
                    // indicator is drawn after the list, so it is layered over the list's top
                    // centre and spins while isRefreshing is true.
                    Box(Modifier.pullRefresh(pullRefreshState)) {
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(4.dp, 4.dp, 4.dp, 96.dp),
                            content = remember(applyTopInset, viewModel, listState) {
                                FileListContent(applyTopInset, viewModel, listState, 7)
                            },
                        )
                        PullRefreshIndicator(
                            isRefreshing.value,
                            pullRefreshState,
                            Modifier.align(Alignment.TopCenter),
                        )
                    }
                }
            }
            // Reading the back stack as State makes this block recompose on each navigation, so
            // the button appears or disappears with the route.
            val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
            if (currentRoute == "file_manager") {
                // The expanded flag is read from fabExpanded, and the remembered StateSetter is
                // the path by which the button writes changes back to it.
                FileManagerFab(
                    viewModel,
                    Modifier.align(Alignment.BottomEnd),
                    fabExpanded.value,
                    remember(fabExpanded) { StateSetter(17, fabExpanded) },
                )
            }
        }
        if (viewModel.showFileDialog.value) {
            // The elvis operator hands File a non-null path when fileDialogPath holds null.
            val fileName = File(viewModel.fileDialogPath.value ?: "").name
            FileConfirmDialog(
                fileName,
                remember(viewModel) { FilesViewModelAction(viewModel, 6) },
                remember(viewModel) { FilesViewModelAction(viewModel, 7) },
            )
        }
        // The same progress value feeds both the package dialog and the progress dialog.
        val progress = viewModel.progress
        if (viewModel.showPackageDialog.value) {
            PackageInfoDialog(
                viewModel.packageDialogStatus.value,
                viewModel.packageLabel.value,
                viewModel.packageDialogStep.intValue,
                progress.intValue,
                remember(viewModel, context) { ContextAction(18, viewModel, context) },
                remember(viewModel) { FilesViewModelAction(viewModel, 8) },
                viewModel.isPackageBusy.value,
                viewModel.packageDialogItems,
                selectedFile = viewModel.selectedFile.value,
                checked = viewModel.packageDialogChecked.value,
                versionName = viewModel.versionName.value,
                versionCode = viewModel.versionCode.value,
                packageName = viewModel.packageName.value,
                onSecondaryAction = remember(viewModel) { FilesViewModelAction(viewModel, 9) },
                installedVersionName = viewModel.installedVersionName.value,
                installedVersionCode = viewModel.installedVersionCode.value,
                icon = viewModel.packageIcon.value,
                packageSize = viewModel.packageSize.value,
            )
        }
        if (viewModel.showProgressDialog.value) {
            ProgressDialog(
                viewModel.progressTitle.value,
                progress.intValue,
                true,
                viewModel.isProgressIndeterminate.value,
                remember(viewModel) { ViewModelBinding(viewModel, 2) },
                remember(viewModel) { FilesViewModelAction(viewModel, 1) },
            )
        }
        if (viewModel.showRenameDialog.value) {
            // This remember sits inside the if, so the text is seeded from renameTarget each time
            // the dialog opens and is dropped when it closes.
            val renameText = remember { mutableStateOf(viewModel.renameTarget.value) }
            RenameDialog(
                viewModel.renameTarget.value,
                renameText.value,
                remember { StateSetter(16, renameText) },
                remember(viewModel) { RenameConfirmAction(viewModel, renameText, 0) },
                remember(viewModel) { FilesViewModelAction(viewModel, 2) },
            )
        }
        // Unlike the rename text, this state is remembered outside the if, so a name typed before
        // the dialog closed is still there when it reopens.
        val newFolderName = remember { mutableStateOf("") }
        if (viewModel.showNewFolderDialog.value) {
            // The title, the name field, the dismiss button and the confirm button are passed in
            // as slots. The confirm button receives lazyDependency and the name state so it can
            // read what was typed.
            FourSlotBox(
                FileComposables.dialogTitle,
                { NameTextField(newFolderName) },
                { DialogDismissButton(viewModel) },
                { DialogConfirmButton(viewModel, lazyDependency, newFolderName) },
                remember(viewModel) { FilesViewModelAction(viewModel, 3) },
            )
        }
        if (viewModel.showInfoDialog.value) {
            InfoDialog(remember(viewModel) { FilesViewModelAction(viewModel, 4) })
        }
    }
}
