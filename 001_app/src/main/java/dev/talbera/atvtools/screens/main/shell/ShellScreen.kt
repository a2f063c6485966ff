package dev.talbera.atvtools.screens.main.shell

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.service.AppSettingsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The shell tab: the output of the shell on the TV, the prompt with the current directory, the command
 * field, Ctrl-C, the command history, the bookmarks and the logcat view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShellScreen(viewModel: ShellViewModel = viewModel()) {
    val scope = rememberCoroutineScope()
    val command = remember { mutableStateOf(TextFieldValue("")) }
    val historyExpanded = remember { mutableStateOf(false) }
    val bookmarksShown = remember { mutableStateOf(false) }
    val logcatShown = remember { mutableStateOf(false) }
    val logcatOutput = remember { mutableStateOf("") }
    val logcatStop = remember { mutableStateOf(false) }
    val localScale = remember { mutableFloatStateOf(1f) }
    val vmScale = viewModel.fontScaleRef
    val lazyListState = rememberLazyListState()
    val historyListState = rememberLazyListState()
    val logcatScroll = rememberScrollState()
    val settings = AppSettingsHolder.settings
    val autoScroll by remember { settings.flow(settings.autoScrollShell, true) }.collectAsState(true)
    val wideLines by remember { settings.flow(settings.horizontalScrollShell, false) }.collectAsState(false)

    LaunchedEffect(Unit) { restartLineProcessor(viewModel) }
    // The flag scrollToNewLines follows is the auto-scroll setting (set again once the shell is ready, which clears it).
    LaunchedEffect(autoScroll, viewModel.connectedState.value) { viewModel.setLoadingState(autoScroll) }
    LaunchedEffect(vmScale.value) { syncLocalScale(localScale, vmScale) }
    LaunchedEffect(Unit) { scrollToNewLines(viewModel, lazyListState) }
    LaunchedEffect(historyExpanded.value, viewModel.history.size) {
        scrollToHistoryEnd(viewModel.history, historyListState, historyExpanded)
    }
    LaunchedEffect(logcatShown.value) {
        logcatStop.value = !logcatShown.value
        if (logcatShown.value) launch(Dispatchers.IO) { startLogcatOnFirstDevice(logcatOutput, logcatStop) }
    }
    LaunchedEffect(logcatOutput.value) { scrollLogcatToEnd(logcatScroll) }

    fun send() {
        val text = command.value.text
        scope.launch {
            viewModel.sendCommandCoroutine(text)
            resetCommandAfterDelay(command)
        }
    }

    Column(Modifier.fillMaxSize().padding(8.dp)) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier.weight(1f).fillMaxWidth().testTag("shell_output")
                .then(if (wideLines) Modifier.horizontalScroll(rememberScrollState()) else Modifier)
                .pointerInput(Unit) { awaitEachGesture { pinchTextScale(viewModel, vmScale, localScale) } },
        ) {
            itemsIndexed(viewModel.linesDeque) { _, line ->
                Text(line, fontFamily = FontFamily.Monospace, fontSize = (12 * localScale.floatValue).sp, softWrap = !wideLines)
            }
        }
        if (logcatShown.value) {
            Text(
                logcatOutput.value,
                fontFamily = FontFamily.Monospace,
                fontSize = 10.sp,
                modifier = Modifier.fillMaxWidth().heightIn(max = 160.dp).verticalScroll(logcatScroll),
            )
        }
        if (historyExpanded.value) {
            LazyColumn(state = historyListState, modifier = Modifier.fillMaxWidth().heightIn(max = 160.dp)) {
                itemsIndexed(viewModel.history.reversed()) { _, item ->
                    Text(
                        item,
                        fontFamily = FontFamily.Monospace,
                        modifier = Modifier.fillMaxWidth().padding(4.dp).combinedClickable(
                            onClick = { command.value = TextFieldValue(item); historyExpanded.value = false },
                            onLongClick = {
                                viewModel.history.remove(item)
                                viewModel.viewModelScope.launch { viewModel.persistHistory() }
                            },
                        ),
                    )
                }
            }
        }
        Text("${viewModel.pathStateRef.value ?: ""} $", fontFamily = FontFamily.Monospace, modifier = Modifier.testTag("shell_prompt"))
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = command.value,
                onValueChange = { command.value = it },
                singleLine = true,
                modifier = Modifier.weight(1f).testTag("shell_input"),
            )
            TextButton(onClick = { send() }) { Text("Run") }
        }
        Row {
            TextButton(onClick = { scope.launch(Dispatchers.IO) { ShellInterrupter(viewModel).run() } }) { Text("Ctrl-C") }
            TextButton(onClick = { historyExpanded.value = !historyExpanded.value }) { Text("History") }
            TextButton(onClick = { bookmarksShown.value = true }) { Text("Bookmarks") }
            TextButton(onClick = { logcatShown.value = !logcatShown.value }) { Text("Logcat") }
        }
    }

    if (bookmarksShown.value) {
        BookmarksDialog(viewModel, command, onDismiss = { bookmarksShown.value = false })
    }
}

/** The bookmarks: pick one into the command field, add the current command, edit or remove one. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BookmarksDialog(viewModel: ShellViewModel, command: androidx.compose.runtime.MutableState<TextFieldValue>, onDismiss: () -> Unit) {
    val editing = remember { mutableStateOf<Int?>(null) }
    val editText = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Bookmarks") },
        text = {
            Column {
                viewModel.bookmarks.forEachIndexed { index, item ->
                    if (editing.value == index) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            OutlinedTextField(editText.value, { editText.value = it }, singleLine = true, modifier = Modifier.weight(1f))
                            TextButton(onClick = { viewModel.updateBookmark(index, editText.value); editing.value = null }) { Text("Save") }
                        }
                    } else {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                item,
                                fontFamily = FontFamily.Monospace,
                                modifier = Modifier.weight(1f).combinedClickable(
                                    onClick = { command.value = TextFieldValue(item); onDismiss() },
                                    onLongClick = { editing.value = index; editText.value = item },
                                ),
                            )
                            TextButton(onClick = { viewModel.removeBookmark(index) }) { Text("Remove") }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { viewModel.addBookmark(command.value.text) }) { Text("Add current") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Close") } },
    )
}
