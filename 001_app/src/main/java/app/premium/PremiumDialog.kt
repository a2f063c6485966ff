package app.premium

import android.content.Intent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.R

/** Shown instead of a premium feature while the user has not paid: the feature list's title and a way to the premium screen. */
@Composable
fun PremiumDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("premium_dialog"),
        title = { Text(stringResource(R.string.premium_title)) },
        text = { Text(stringResource(R.string.premium_feature_1_title) + ": " + stringResource(R.string.premium_feature_1_summary)) },
        confirmButton = {
            TextButton({ onDismiss(); context.startActivity(Intent(context, PremiumActivity::class.java)) }, Modifier.testTag("premium_open")) { Text(stringResource(R.string.premium_title)) }
        },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
