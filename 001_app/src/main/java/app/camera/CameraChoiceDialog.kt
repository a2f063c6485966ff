package app.camera

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

/** The camera card's choice (AppScaffold in app/actions/MainScreen.kt): Mic starts with audio, Videocam without; each closes the dialog first. */
@Composable
fun CameraChoiceDialog(onDismiss: () -> Unit, onWithAudio: () -> Unit, onWithoutAudio: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        icon = { Icon(Icons.Outlined.Videocam, contentDescription = null) },
        title = {
            Row {
                TextButton(onClick = { onDismiss(); onWithAudio() }, Modifier.testTag("camera_with_audio")) {
                    Icon(Icons.Outlined.Mic, contentDescription = null)
                }
                TextButton(onClick = { onDismiss(); onWithoutAudio() }, Modifier.testTag("camera_without_audio")) {
                    Icon(Icons.Outlined.Videocam, contentDescription = null)
                }
            }
        },
    )
}
