package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.ui.graphics.vector.ImageVector

/** The gamepad edit panel's icons: collapse and expand the panel, reset and hide an element. */
val CollapseIcon: ImageVector get() = Icons.Filled.ExpandLess
val ExpandIcon: ImageVector get() = Icons.Filled.ExpandMore
val ResetIcon: ImageVector get() = Icons.Filled.Refresh
val HideIcon: ImageVector get() = Icons.Filled.VisibilityOff
