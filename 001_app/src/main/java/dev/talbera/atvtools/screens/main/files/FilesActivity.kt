package dev.talbera.atvtools.screens.main.files

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import actions.BrowserAction
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bridge.FileInfo
import app.ui.files.FileBrowserViewModel
import app.ui.files.FileManagerScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The file manager on its own screen (extra "path": the folder to open). As the copy/move target picker it gets
 * extras "selectedFiles" (Gson Set<FileInfo>) and "action" (copy|move): they wait to be pasted into the folder
 * the user opens; pasting finishes it with result 1 (0 when it failed). Back at the root finishes it with result 2.
 */
class FilesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra("path") ?: "/sdcard"
        val selected: Set<FileInfo> = intent.getStringExtra("selectedFiles")
            ?.let { Gson().fromJson(it, object : TypeToken<Set<FileInfo>>() {}.type) } ?: emptySet()
        val action = if (intent.getStringExtra("action") == "move") BrowserAction.MOVE else BrowserAction.COPY
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface {
                    val viewModel: FileBrowserViewModel = viewModel()
                    LaunchedEffect(Unit) {
                        if (selected.isNotEmpty()) {
                            viewModel.clipboard.value = selected
                            viewModel.clipboardAction.value = action
                            viewModel.onPasted = { ok -> setResult(if (ok) 1 else 0); finish() }
                        }
                    }
                    FileManagerScreen(viewModel, path, { setResult(2); finish() }, { viewModel.installFromTv(it) })
                }
            }
        }
    }
}
