/*
 * Renders a channel group in one of three forms picked by type: 0 gives the settings section, 1
 * gives the channel list, and any other value gives an info card. The secondary constructor fixes
 * type at 1.
 */
package app.ui5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.ChannelGroup
import app.channels.PermissionViewModel

class ListSectionContent(
    val type: Int,
    val group: ChannelGroup,
    val viewModel: PermissionViewModel,
) {
    constructor(group: ChannelGroup, viewModel: PermissionViewModel) : this(1, group, viewModel)

    @Composable
    fun Content() {
        when (type) {
            0 -> SettingsSection(viewModel, group)
            1 -> {
                if (group.channels.isEmpty()) {
                    // An empty group shows a status banner with a fixed string resource in place
                    // of an empty column.
                    StatusBanner(stringResource(2131821374))
                } else {
                    Column(Modifier) {
                        // Each row shows the channel's display name and its program count, and a
                        // click forwards the channel to viewModel.onChannelClick.
                        group.channels.forEachIndexed { index, item ->
                            ListItemRow(item.displayName, item.programs.size, false, { viewModel.onChannelClick(item) }, null)
                            // Dividers go only between rows, so three channels get two dividers
                            // and one channel gets none.
                            if (index < group.channels.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    thickness = 0.5.dp,
                                    color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                                )
                            }
                        }
                    }
                }
            }
            else -> InfoCard(viewModel, group)
        }
    }

}
