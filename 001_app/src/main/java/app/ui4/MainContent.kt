/*
 * Builds the content lambdas for items of a lazy list. Each one takes a shared PairingViewModel,
 * reads its state while composing and sends clicks back to it. The error card calls dismissError,
 * the current-device card calls onDeviceClick, and the devices header calls refreshDevices from
 * its refresh icon. The header and the hint choose what to draw from isScanning and scanMode, so
 * the same functions render differently as those values change between compositions.
 */
package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** Card in error colors with a message and an icon button. */
internal fun errorCardItem(viewModel: PairingViewModel): @Composable LazyItemScope.() -> Unit = {
    Card(
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        ),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Weight 1f lets the message take all the width left after the 8.dp spacer and the
            // button, so long text wraps instead of pushing the button out of the row.
            Text(
                stringResource(2131821263),
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.width(8.dp))
            IconButton(onClick = { viewModel.dismissError() }) {
                ErrorCardButtonIcon()
            }
        }
    }
}

/** Card for the current device; only used while the view model has one. */
internal fun currentDeviceItem(viewModel: PairingViewModel): @Composable LazyItemScope.() -> Unit = {
    DeviceCard(viewModel.currentDevice!!, false, Modifier.fillMaxWidth()) {
        viewModel.onDeviceClick()
    }
}

/** Section title with a refresh icon, or a progress spinner while scanning. */
internal fun devicesHeaderItem(viewModel: PairingViewModel): @Composable LazyItemScope.() -> Unit = {
    Row(
        Modifier.padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(2131821535),
            Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        // This weighted spacer absorbs the free width, pushing the spinner or refresh icon to the
        // row's end.
        Spacer(Modifier.weight(1f))
        // While a scan runs, the clickable icon is not drawn, so refreshDevices cannot be
        // triggered from here again until isScanning turns false.
        if (viewModel.isScanning.value) {
            ProgressSpinner(24)
        } else {
            Icon(
                Icons.Filled.Autorenew,
                "Update devices",
                Modifier
                    .size(24.dp)
                    .clickable { viewModel.refreshDevices() },
            )
        }
    }
}

/** Hint text that depends on the current scan mode. */
internal fun scanModeHintItem(viewModel: PairingViewModel): @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(
            when (viewModel.scanMode.intValue) {
                // Modes 0 and 1 each get their own hint; every other value, for example 2 or -1,
                // falls to the else string.
                0 -> 2131821416
                1 -> 2131820586
                else -> 2131821516
            }
        ),
        style = MaterialTheme.typography.bodySmall,
    )
}
