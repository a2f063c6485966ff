/*
 * Builds the Compose screen that lists installed packages, along with its dialogs, selectable chip
 * rows and two non-UI helpers. PackageDetailsContent reads StateFlows and State values from
 * AppsViewModel and keeps a few local flags. showSheet opens the selection bottom sheet in
 * ActionButtonRow, and dialogPackage opens PackageInfoDialog, whose confirmed text goes back to
 * viewModel.applyLabel. Search text, user tabs, pull-to-refresh and retry all go straight to
 * view-model calls. zipApkFiles packs a directory's APKs into one archive, and runPackageAction
 * turns an ActionType into a pm or am shell command and reports success as a zero exit code.
 */
package app.ui6

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.bridge.PackageModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import dev.talbera.atvtools.api.serverHost
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.util.Locale

/**
 * Card for one package that hands nearly all its parameters to AppListContent. A long click always
 * calls onSortChange. A short click also calls onSortChange while isLoading is true, and otherwise
 * calls onSettingsClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppActionsScreen(
    pkg: PackageModel,
    flow: StateFlow<Any?>,
    enabled: Boolean,
    shape: RoundedCornerShape,
    showActions: Boolean,
    isLoading: Boolean,
    viewModel: AppsViewModel,
    onSettingsClick: () -> Unit,
    onChannelsClick: () -> Unit,
    onFileManagerClick: () -> Unit,
    onItemClick: () -> Unit,
    onSortChange: () -> Unit,
    onRefresh: () -> Unit
) {
    val context = LocalContext.current
    // The label mode comes from a preferences Flow, and NAME is used until that Flow emits its
    // first value.
    val labelMode = AppListPrefs.labelMode(context)
        .collectAsState(initial = AppLabelMode.NAME)
    // The remembered state starts at 0 and survives recomposition, so AppListContent gets the same
    // mutable holder each time rather than a fresh zero.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .combinedClickable(
                onLongClick = { onSortChange() },
                onClick = { if (isLoading) onSortChange() else onSettingsClick() }
            ),
        shape = shape
    ) {
        // The arguments are positional, so their order must match AppListContent's parameter list
        // exactly; swapping two lambdas of the same type would still compile but would wire the
        // wrong callbacks.
        AppListContent(
        pkg, isLoading, enabled, onSortChange,
        flow, showActions, viewModel,
        onChannelsClick, onFileManagerClick, onItemClick, onRefresh,
        lastClickTime, labelMode, context
        )
    }
}

/**
 * Modal bottom sheet for the current selection. Dismissing it calls onAction, which the caller
 * uses to clear its own flag and remove the sheet. skipPartiallyExpanded makes it open fully, and
 * the empty dragHandle slot draws no handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionButtonRow(viewModel: AppsViewModel, onAction: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val selection = viewModel.selection.collectAsState()
    val options = viewModel.sheetOptions.collectAsState()
    val busy = viewModel.sheetBusy.collectAsState()
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    // The same 80dp is subtracted from the width and then applied as start padding. For example, a
    // 960dp-wide window gives sheetWidth 880dp, and the first 80dp of that is start padding.
    val startPadding = 80.dp
    // In landscape the sheet fills the window width minus the start inset
    val sheetWidth = with(density) { windowInfo.containerSize.width.toDp() } - startPadding
    // In portrait the Material default cap applies. In landscape the cap is raised to sheetWidth
    // so the default maximum does not narrow the wider sheet.
    val maxWidth = if (landscape) sheetWidth else BottomSheetDefaults.SheetMaxWidth
    ModalBottomSheet(
        onDismissRequest = onAction,
        modifier = if (landscape) Modifier.width(sheetWidth).padding(start = startPadding) else Modifier.fillMaxWidth(),
        sheetState = sheetState,
        sheetMaxWidth = maxWidth,
        dragHandle = {}
    ) {
        // State objects are passed rather than their values, so SelectionSheetContent reads them
        // itself and recomposes when they change.
        SelectionSheetContent(viewModel, selection, options, busy)
    }
}

/**
 * Main package screen. It shows a search row with a selection badge, user tabs when there are
 * several users, and then either a spinner, an error panel with retry, or the pull-to-refresh
 * list. The sheet and label dialog are layered on top, driven by local state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PackageDetailsContent(navController: NavHostController, viewModel: AppsViewModel) {
    val showOverlay = remember { mutableStateOf(false) }
    val isRefreshing = viewModel.isRefreshing
    val isLoading = viewModel.isLoading
    val isError = viewModel.isError
    val searchFocus = viewModel.searchFocus
    // The indicator follows viewModel.isRefreshing, and a completed pull calls
    // viewModel.refresh().
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { viewModel.refresh() })
    val apps = viewModel.uiState.collectAsState()
    val users = viewModel.users.collectAsState()
    val selectedUser = viewModel.selectedUser.collectAsState()
    val selection = viewModel.selection.collectAsState()
    val listState = rememberLazyListState()
    val favorites = viewModel.favorites.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val showSheet = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val dialogPackage = remember { mutableStateOf<PackageModel?>(null) }
    val savedIndex = remember { mutableIntStateOf(0) }
    // Constant key: runs once when the screen enters the composition
    LaunchedEffect("kka") {
        // restoreFocus gets the focus manager and the loading and search-focus states, so it can
        // act once loading state is known.
        viewModel.restoreFocus(focusManager, isLoading, searchFocus)
    }
    // Every lifecycle event of the current owner is forwarded to the view model.
    OnLifecycleEvent(lifecycleOwner) { event -> viewModel.onLifecycleEvent(event) }
    // Keyed on the list size, this reruns only when the number of apps changes, for example when a
    // search narrows 40 results to 3. It then scrolls to savedIndex. A refresh that keeps the same
    // count does not scroll.
    LaunchedEffect(apps.value.size) {
        listState.scrollToItem(savedIndex.intValue)
    }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.weight(1f)) {
                // Every edit sends the full current text to viewModel.search, not just the changed
                // characters.
                SearchInputField(stringResource(R.string.search), onValueChange = { viewModel.search(it) })
            }
            IconButton(onClick = { showSheet.value = true }) {
                SelectionBadge(selection)
            }
        }
        // Tabs appear only with two or more users; with one user or none, no tab row is shown.
        if (users.value.size > 1) {
            // Tab 0 stands for a null selection, and user tabs are shifted by one. With users [a,
            // b] and b selected, the index is 1 + 1 = 2. A selected user missing from the list
            // gives indexOf -1, which also maps to tab 0.
            val selectedTab = if (selectedUser.value == null) 0 else users.value.indexOf(selectedUser.value) + 1
            ScrollableTabRow(
                selectedTabIndex = selectedTab,
                containerColor = Color.Transparent,
                edgePadding = 8.dp,
                divider = {}
            ) {
                UserTabs(viewModel, selectedUser, users)
            }
        }
        // Loading takes priority over error, and error over the list, so the list is composed only
        // when neither flag is set.
        if (isLoading.value) {
            Column(
                modifier = Modifier.fillMaxWidth().fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(Modifier.size(96.dp))
            }
        } else if (isError.value) {
            Column(
                modifier = Modifier.fillMaxWidth().fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.img_empty),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Spacer(Modifier.size(8.dp))
                Text(
                    text = stringResource(R.string.apps_load_error),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(16.dp))
                // Retry calls reload(), unlike the pull gesture, which calls refresh().
                Button(onClick = { viewModel.reload() }) {
                    RetryLabel()
                }
            }
        } else {
            Box(Modifier.pullRefresh(pullRefreshState)) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10)),
                    state = listState,
                    contentPadding = PaddingValues(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 48.dp)
                ) {
                    // dialogPackage is passed down so a list item can set it, which opens
                    // PackageInfoDialog below.
                    appListItems(apps, viewModel, context, navController, selectedUser, favorites, selection, dialogPackage)
                }
                PullRefreshIndicator(isRefreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
        if (showOverlay.value) {
            LoadingOverlay(0f, 0f, 0f, 0f, 0f, 0f)
        }
        // The sheet exists only while showSheet is true, and its dismissal resets the flag, so it
        // leaves the composition.
        if (showSheet.value) {
            ActionButtonRow(viewModel, onAction = { showSheet.value = false })
        }
        // Copying the state into a local val lets the null check smart-cast pkg. It also makes
        // onAction use the package that was shown even if the state changes later.
        val pkg = dialogPackage.value
        if (pkg != null) {
            // Confirming applies the edited text through the view model and then clears
            // dialogPackage, which closes the dialog.
            PackageInfoDialog(
                pkg,
                onDismiss = { dialogPackage.value = null },
                onAction = {
                    viewModel.applyLabel(context, pkg, it)
                    dialogPackage.value = null
                }
            )
        }
    }
}

/**
 * Dialog with one editable text value, prefilled with the package label followed by App.serverHost
 * in parentheses; for example, label "Maps" and host "tv" give "Maps (tv)". OK passes the current
 * text to onAction, and Cancel or an outside tap calls onDismiss.
 */
@Composable
fun PackageInfoDialog(pkg: PackageModel, onDismiss: () -> Unit, onAction: (String) -> Unit) {
    val name = pkg.label + " (" + App.serverHost + ")"
    // rememberSaveable keeps the user's edits across configuration changes. The initial name is
    // used only when the state is first created, so a later change to pkg does not overwrite the
    // text.
    val txt = rememberSaveable { mutableStateOf(name) }
    val configuration = LocalConfiguration.current
    val actionWidth = configuration.screenWidthDp.toFloat()
    val portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // The width comes from screenWidthDp. A 400dp portrait screen gives 360dp with no extra
    // padding, and a 960dp landscape screen gives 672dp with 22dp on each side.
    // usePlatformDefaultWidth is false so this width is not capped by the platform default.
    val ratio = if (portrait) 0.9f else 0.7f
    val horizontalPadding = if (portrait) 0f else 22f
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onAction(txt.value) }) { Text(stringResource(android.R.string.ok)) }
        },
        modifier = Modifier.width((actionWidth * ratio).dp).padding(horizontal = horizontalPadding.dp),
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { PackageDialogTitle() },
        text = { PackageDialogText(txt, name) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * Asks how to resolve a conflict for title when count items clash. The user picks one action and
 * can choose whether to apply it to all. OK reports both values through onChoice, and Cancel calls
 * onDismiss without a choice.
 */
@Composable
fun ConflictChoiceDialog(
    title: String,
    count: Int,
    isKeepBoth: Boolean = true,
    preferReplace: Boolean = true,
    onChoice: (ConflictAction, Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    // The starting choice: preferReplace gives REPLACE; otherwise KEEP_BOTH when it is allowed,
    // else SKIP when it is offered, else REPLACE. It is computed once, so later changes to these
    // parameters do not reset the user's pick.
    val choice = remember {
        mutableStateOf(
            if (!preferReplace && isKeepBoth) ConflictAction.KEEP_BOTH
            else if (!preferReplace && count != 1) ConflictAction.SKIP
            else ConflictAction.REPLACE
        )
    }
    // Apply-to-all starts unchecked and is remembered with the dialog, so recomposition keeps the
    // user's toggle.
    val applyToAll = remember { mutableStateOf(false) }
    // Only a count of exactly 1 counts as single. A count of 0 or more than 1 offers SKIP, which
    // matches the starting SKIP choice computed above.
    val single = count == 1
    // REPLACE is always listed first. SKIP is added only when not single, and KEEP_BOTH only when
    // isKeepBoth is true. For example, count 3 with isKeepBoth gives three options, and count 1
    // without it gives REPLACE alone. The list is rebuilt only when single or isKeepBoth changes.
    val choices = remember(single, isKeepBoth) {
        val list = arrayListOf(Pair(ConflictAction.REPLACE, R.string.conflict_replace))
        if (!single) list.add(Pair(ConflictAction.SKIP, R.string.conflict_skip))
        if (isKeepBoth) list.add(Pair(ConflictAction.KEEP_BOTH, R.string.conflict_keep_both))
        list
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onChoice(choice.value, applyToAll.value) }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { ConflictDialogTitle() },
        text = { ConflictChoiceContent(title, choices, single, preferReplace, choice, applyToAll) }
    )
}

/**
 * Chip-style toggle. When selected it fills with the secondary color and swaps its icon for a
 * check mark; when not selected it is transparent with a secondary-colored border. The padding
 * comes after clickable and border in the chain, so the whole padded chip takes the tap.
 */
@Composable
fun LabeledIconItem(label: String, selected: Boolean, icon: ImageVector, onClick: () -> Unit) {
    val backgroundColor = if (selected) MaterialTheme.colorScheme.secondary else Color.Transparent
    // cornerRadius also serves as the vertical padding and the gap between icon and text, so
    // changing it changes all three.
    val cornerRadius = ItemDimens.cornerRadius
    val borderColor = if (selected) Color.Transparent else MaterialTheme.colorScheme.secondary
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .clickable(onClick = onClick)
            .border(ItemDimens.borderWidth, borderColor, RoundedCornerShape(cornerRadius))
            .padding(horizontal = ItemDimens.horizontalPadding, vertical = cornerRadius),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = if (selected) Icons.Filled.Check else icon,
            contentDescription = null,
            modifier = Modifier.size(ItemDimens.iconSize),
            tint = if (selected) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.size(cornerRadius))
        Text(
            text = label,
            color = if (selected) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Single-line search box. Its text is held in local state, starts empty and is forwarded to
 * onValueChange on each edit. Tapping the outer area clears focus. Tapping the row requests focus
 * for the field and calls onSubmit, and the keyboard's Search action clears focus and calls
 * onSubmit.
 */
@Composable
fun SearchInputField(
    placeholder: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shape: RoundedCornerShape = RoundedCornerShape(ItemDimens.searchCornerRadius),
    color: Color = MaterialTheme.colorScheme.surfaceContainerHighest,
    onSubmit: () -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // Plain remember, not rememberSaveable, so typed text resets to empty when the composable is
    // recreated, for example on rotation. The caller cannot set the text.
    val text = remember { mutableStateOf("") }
    val interactionSource = remember { MutableInteractionSource() }
    interactionSource.collectIsFocusedAsState().value
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { focusManager.clearFocus() }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color, shape)
                .clickable {
                    focusRequester.requestFocus()
                    onSubmit()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caller's modifier is applied to the text field itself, not to the outer Box, and
            // is combined with weight and the focus requester.
            BasicTextField(
                value = text.value,
                onValueChange = {
                    text.value = it
                    onValueChange(it)
                },
                modifier = modifier.weight(1f).focusRequester(focusRequester),
                enabled = isEnabled,
                interactionSource = interactionSource,
                textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = ItemDimens.searchTextSize),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    focusManager.clearFocus()
                    onSubmit()
                }),
                singleLine = true,
                decorationBox = { innerTextField ->
                    SearchDecoration(interactionSource, text, placeholder, onValueChange, focusManager, innerTextField)
                }
            )
        }
    }
}

/**
 * Sort option chip styled like LabeledIconItem. When checked it adds a trailing arrow, up for
 * ascending and down for descending, so only the active sort option shows a direction.
 */
@Composable
fun CheckableItemRow(checked: Boolean, ascending: Boolean, label: String, icon: ImageVector, onClick: () -> Unit) {
    val backgroundColor = if (checked) MaterialTheme.colorScheme.secondary else Color.Transparent
    val cornerRadius = ItemDimens.cornerRadius
    val borderColor = if (checked) Color.Transparent else MaterialTheme.colorScheme.secondary
    val iconSize = ItemDimens.iconSize
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .clickable(onClick = onClick)
            .border(ItemDimens.borderWidth, borderColor, RoundedCornerShape(cornerRadius))
            .padding(horizontal = ItemDimens.horizontalPadding, vertical = cornerRadius),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = if (checked) Icons.Filled.Check else icon,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = if (checked) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.size(cornerRadius))
        Text(
            text = label,
            color = if (checked) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        if (checked) {
            Spacer(Modifier.size(cornerRadius))
            Icon(
                imageVector = if (ascending) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onSecondary
            )
        }
    }
}

/**
 * Writes every regular file in dir whose extension is apk, in any case (for example "Base.APK"),
 * into a flat zip at outFile named by file name. Subdirectories are not searched. If listFiles
 * returns null, for example because dir is not a directory, the archive is closed with no entries.
 * Any exception is caught and logged with a fixed message, so the function returns normally and
 * outFile may be left partly written.
 */
fun zipApkFiles(dir: java.io.File, outFile: java.io.File) {
    try {
        java.util.zip.ZipOutputStream(java.io.FileOutputStream(outFile)).use { zipOut ->
            val files = dir.listFiles() ?: run {
                zipOut.close()
                Timber.d(outFile.absolutePath)
                return
            }
            for (file in files) {
                if (!file.isFile) continue
                // Locale.ROOT keeps the lowercase comparison independent of the device language.
                val ext = file.extension.lowercase(Locale.ROOT)
                if (ext != "apk") continue
                zipOut.putNextEntry(java.util.zip.ZipEntry(file.name))
                // Each input stream is closed by use before closeEntry finishes its entry, so one
                // open file is held at a time.
                java.io.FileInputStream(file).use { inStream ->
                    inStream.copyTo(zipOut)
                }
                zipOut.closeEntry()
            }
            zipOut.close()
            Timber.d(outFile.absolutePath)
        }
    } catch (e: Exception) {
        Timber.e("Failed to zip APK files")
    }
}

/**
 * Runs one shell command for action on pkg through App.shell.run(cmd, true). It returns true only
 * when the result is non-null with exit code 0. A userId of "10" gives the prefix "--user 10 ", so
 * ENABLE becomes "pm enable --user 10 <package>"; a null userId adds no user flag. ActionType
 * values without a branch return false.
 */
suspend fun runPackageAction(action: ActionType, pkg: PackageModel, userId: String?): Boolean {
    val name = pkg.packageName
    val prefix = if (userId != null) "--user $userId " else ""
    return when (action) {
        ActionType.ENABLE -> {
            val res = App.shell.run("pm enable $prefix$name", true)
            res != null && res.exitCode == 0
        }
        ActionType.DISABLE_USER -> {
            // With a null userId the command runs once per reported user prefix, and the result is
            // true if any run succeeds. An empty prefix list leaves it false. Each prefix is
            // joined directly to the name, so it needs its own trailing space, as prefix has.
            var disabled = false
            if (userId != null) {
                val res = App.shell.run("pm disable-user $prefix$name", true)
                if (res != null && res.exitCode == 0) disabled = true
            } else {
                // No user given: run once per user prefix reported by the shell
                for (user in App.shell.userPrefixes()) {
                    val res = App.shell.run("pm disable-user $user$name", true)
                    if (res != null && res.exitCode == 0) disabled = true
                }
            }
            disabled
        }
        ActionType.FORCE_STOP -> {
            val res = App.shell.run("am force-stop $prefix$name", true)
            res != null && res.exitCode == 0
        }
        ActionType.CLEAR -> {
            var cleared = false
            if (userId != null) {
                val res = App.shell.run("pm clear $prefix$name", true)
                if (res != null && res.exitCode == 0) cleared = true
            } else {
                // No user given: run once per user prefix reported by the shell
                for (user in App.shell.userPrefixes()) {
                    val res = App.shell.run("pm clear $user$name", true)
                    if (res != null && res.exitCode == 0) cleared = true
                }
            }
            cleared
        }
        ActionType.UNINSTALL -> {
            // System packages are always removed per user, with user 0 when userId is null, giving
            // "pm uninstall --user 0 <package>". Non-system packages with a null userId are
            // uninstalled with no user flag.
            if (pkg.isSystem) {
                val target = userId ?: "0"
                val res = App.shell.run("pm uninstall --user $target $name", true)
                res != null && res.exitCode == 0
            } else {
                val res = App.shell.run("pm uninstall $prefix$name", true)
                res != null && res.exitCode == 0
            }
        }
        // Reinstalls an existing package by its name through the cmd package service, scoped to
        // the user only when userId is given.
        ActionType.INSTALL_EXISTING -> {
            val res = App.shell.run("cmd package install-existing $prefix$name", true)
            res != null && res.exitCode == 0
        }
        else -> false
    }
}
