package app.actions

import androidx.compose.ui.graphics.vector.ImageVector

/** One card of the tools list: its icon and title, a loading overlay with a tip, and its actions. */
data class ToolItem(
    val actionIcon: ImageVector,
    val title: String,
    val isLoading: Boolean = false,
    val tipText: String? = null,
    val onLongClick: (() -> Unit)? = null,
    val onClick: () -> Unit,
)
