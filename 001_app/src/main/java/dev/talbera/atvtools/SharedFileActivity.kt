package dev.talbera.atvtools

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import dev.talbera.atvtools.screens.shared.SharedFileViewModel
import dev.talbera.atvtools.screens.shared.finishCheck
import dev.talbera.atvtools.screens.shared.initFileItems
import documents.DocumentNode
import kotlinx.coroutines.launch

/** Receives files shared from other apps (SEND, SEND_MULTIPLE, VIEW of an APK) and uploads or installs them on the TV. */
class SharedFileActivity : ComponentActivity() {
    private val viewModel: SharedFileViewModel by viewModels()

    /** The widget whose settings are open (the widget flow), else INVALID_APPWIDGET_ID. */
    var appWidgetId = android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (app.service.openWidgetSettings(this)) return
        if (viewModel.fileItems.value.isEmpty()) {
            val uris = sharedUris(intent)
            initFileItems(viewModel, uris, uris.map { DocumentNode.fromSingleUri(this, it).name ?: it.lastPathSegment ?: "file" })
        }
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface {
                    val scope = rememberCoroutineScope()
                    fun run(action: ProcessingFilesAction) = scope.launch {
                        viewModel.processFiles(action)
                        finishCheck(viewModel) { finish() }
                    }
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        viewModel.fileItems.value.forEach { item ->
                            Text("${item.name}: ${item.status}" + (item.error?.let { " ($it)" } ?: ""))
                        }
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Button({ run(ProcessingFilesAction.ВЫГРУЗКА) }) { Text(stringResource(R.string.upload_title)) }
                            Button({ run(ProcessingFilesAction.INSTALL) }) { Text(stringResource(R.string.install_title)) }
                        }
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun sharedUris(intent: Intent): List<Uri> = when (intent.action) {
        Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM) as? Uri)
        Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
        Intent.ACTION_VIEW -> listOfNotNull(intent.data)
        else -> emptyList()
    }
}
