/*
 * Draws a 48 dp settings control whose form depends on the view model. While isScanning() reports
 * true, a circular icon reacts to tap and long press through two remembered action objects, and
 * enabled picks which of two icons it shows. In that branch, when showDialogState is set, a
 * spinner and a text line cover the icon. Otherwise an IconButton appears only if items() is
 * non-empty. showDialogState is handed to both actions and also read here, so whatever they write
 * to it drives the overlay.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.actions.NotificationPermissionAction
import app.actions.RingtonePickerAction
import app.icons.NotificationIcons
import app.res.StringResources
import app.result.FileLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content: the notification toggle while scanning, otherwise an icon
 * button when there are items.
 */
@Composable
fun SettingsContentLambda(
    viewModel: DeviceViewModel,
    extras: Map<String, Any?>,
    scope: CoroutineScope,
    context: Context,
    onDetails: FileLauncher,
    enabled: Boolean,
    onToggle: FileLauncher,
    showDialogState: MutableState<Boolean>,
    notifyState: MutableState<Boolean>
) {
    if (viewModel.isScanning()) {
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            // remember rebuilds this action only when extras, scope, context or onDetails change;
            // the other arguments are taken from the composition that first built it.
            val onLongClick = remember(extras, scope, context, onDetails) {
                RingtonePickerAction(extras, scope, context, onDetails, showDialogState, 1)
            }
            val onSettingChange = remember(enabled, context, onToggle, extras) {
                NotificationPermissionAction(enabled, context, notifyState, onToggle, extras, showDialogState)
            }
            // clip comes before combinedClickable, so the press indication is drawn inside the
            // circle rather than across the square box.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .combinedClickable(onLongClick = onLongClick, onClick = onSettingChange),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    if (enabled) androidx.datastore.preferences.protobuf.j0_2.r() else NotificationIcons.notificationsOff(),
                    "Toggle Notifications",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Progress overlay while the dialog state is set
            if (showDialogState.value) {
                // matchParentSize stretches the spinner over the 48 dp box, and because Box stacks
                // children in order it is drawn above the icon.
                LoadingSpinner(Modifier.matchParentSize(), 32)
                previewText(StringResources.get(2131821177), null, 0L)
            }
        }
    } else {
        val items = viewModel.items()
        // With an empty list this branch draws nothing.
        if (items.isNotEmpty()) {
            val onClick = remember(viewModel) { ViewModelAction(viewModel, 2) }
            IconButton(onClick = onClick, content = iconButtonContent)
        }
    }
}
