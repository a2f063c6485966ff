package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the delete confirmation card. */
fun dialogIcon(): ImageVector = Icons.Filled.DeleteForever
