package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.talbera.atvtools.R
import kotlinx.coroutines.flow.update

/** The APK wizard (route tz_wizard): the welcome step with the app's state on the TV and its actions, then the success step. */
object WizardContent {
    @Composable
    fun Content(viewModel: WizardViewModel = viewModel(), onClose: () -> Unit) {
        val state by viewModel.state.collectAsState()
        val context = LocalContext.current
        BackHandler { ShareActionLambda(viewModel, 4)(); onClose() }
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            state.appIcon?.let { Image(it.toBitmap().asImageBitmap(), contentDescription = null, Modifier.size(72.dp)) }
            AnimatedContent(state.currentStep, label = "WizardStepTransition") { step ->
                Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    if (step == WizardStep.SUCCESS) SuccessStep(viewModel, state, onClose) else WelcomeStep(viewModel, state)
                }
            }
            state.errorMessage?.let {
                Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
                    Text(it, Modifier.padding(16.dp))
                }
            }
        }
        if (state.showDownloadDialog) {
            AlertDialog(
                onDismissRequest = ShareActionLambda(viewModel, 0),
                title = { Text(stringResource(R.string.download_app_from, stringResource(R.string.search_app_name))) },
                text = { Text(state.downloadUrl) },
                confirmButton = { TextButton(onClick = ShareActionLambda(viewModel, 3)) { Text(stringResource(R.string.wizard_download)) } },
                dismissButton = { TextButton(onClick = { copyLink(context, state.downloadUrl) }) { Text(stringResource(R.string.wizard_copy_link)) } },
            )
        }
        if (state.showRestoreDialog) {
            AlertDialog(
                onDismissRequest = ShareActionLambda(viewModel, 2),
                text = { Text(stringResource(R.string.confirm_uninstall_app, state.targetPackage)) },
                confirmButton = { TextButton(onClick = ShareActionLambda(viewModel, 6)) { Text(stringResource(R.string.verb_uninstall)) } },
                dismissButton = { TextButton(onClick = ShareActionLambda(viewModel, 2)) { Text(stringResource(android.R.string.cancel)) } },
            )
        }
    }

    @Composable
    private fun WelcomeStep(viewModel: WizardViewModel, state: WizardUiState) {
        Text(state.targetPackage, style = MaterialTheme.typography.titleMedium)
        Text(
            stringResource(
                when (state.installationStatus) {
                    InstallationStatus.NOT_INSTALLED -> R.string.app_not_installed
                    InstallationStatus.NEEDS_UPDATE -> R.string.wizard_status_update
                    InstallationStatus.UP_TO_DATE -> R.string.wizard_status_installed
                }
            )
        )
        if (state.isChecking || state.isLoading || state.isDownloading) {
            CircularProgressIndicator()
            if (state.isDownloading) Text(stringResource(R.string.download_progress))
            else if (state.isLoading) Text(stringResource(R.string.installing))
            return
        }
        val label = when {
            !state.isApkReady || state.isUpdateAvailable -> R.string.wizard_download
            state.installationStatus == InstallationStatus.NOT_INSTALLED -> R.string.tool_install
            state.installationStatus == InstallationStatus.NEEDS_UPDATE -> R.string.step_update
            else -> R.string.wizard_continue
        }
        Button(onClick = ShareActionLambda(viewModel, 1), Modifier.fillMaxWidth()) { Text(stringResource(label)) }
        if (state.installationStatus != InstallationStatus.NOT_INSTALLED) {
            OutlinedButton(onClick = { viewModel.uiState.update { it.copy(showRestoreDialog = true) } }, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.verb_uninstall))
            }
        }
    }

    @Composable
    private fun SuccessStep(viewModel: WizardViewModel, state: WizardUiState, onClose: () -> Unit) {
        Text(stringResource(if (state.wasUpdate) R.string.wizard_done_updated else R.string.wizard_done_installed), style = MaterialTheme.typography.titleMedium)
        Button(onClick = { ShareActionLambda(viewModel, 8)(); onClose() }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.remote_action_done)) }
    }

    private fun copyLink(context: Context, url: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Download link", url))
        Toast.makeText(context, context.getString(R.string.link_copied_notify), Toast.LENGTH_SHORT).show()
    }
}
