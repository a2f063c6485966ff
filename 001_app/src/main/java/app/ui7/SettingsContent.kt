/*
 * Renders the limit section in one of three exclusive states, checked in order: a spinner with
 * connecting text while loading, a device-limit notice with an optional status line once
 * connected, and otherwise a title above a text field. Loading wins over connected when both are
 * true. The field reads and writes the caller-owned text state, so edits reach whoever holds that
 * MutableState. editable only controls whether the field accepts input.
 */
package app.ui7

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import dev.talbera.atvtools.App
import dev.talbera.atvtools.R

@Composable
fun SettingsContent(loading: Boolean, connected: Boolean, editable: Boolean, ctx: Context, text: MutableState<String>){
    when {
        loading -> Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(ctx.getString(R.string.lmt_connecting))
        }
        connected -> {
            // Without a status source there is nothing to show below the title
            val statusFlow = App.services.connection?.limits?.status
            // With no status flow, a remembered null state is read instead, so status.value is
            // null and the status line below is hidden.
            val status: State<String?> = statusFlow?.collectAsState() ?: remember { mutableStateOf<String?>(null) }
            Column(horizontalAlignment= Alignment.CenterHorizontally) {
                Text(ctx.getString(R.string.lmt_device_limit), color = MaterialTheme.colorScheme.error)
                if (status.value != null) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        status.value ?: "",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        else -> {
            // These three composables are emitted without a Column of their own, so how they stack
            // depends on the layout that calls SettingsContent.
            Text(stringResource(R.string.lmt_limit_title))
            Spacer(Modifier.height(8.dp))
            // The keyboard options request an ASCII keyboard without auto-capitalisation, and
            // singleLine keeps the value to one line.
            TextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = editable,
                label = { Text(stringResource(R.string.lmt_limit_hint)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Ascii),
                singleLine = true)
        }
    }
}
