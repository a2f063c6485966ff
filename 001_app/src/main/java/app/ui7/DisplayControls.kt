/*
 * Renders a horizontal row of icon buttons for scaling, audio, status, rotation and cursor from
 * values and callbacks fixed at construction. The class is itself a composable function over a
 * scope, a Composer and a change mask, so an instance can be passed where such row content is
 * expected. Every button is built by FlagController.stretch and shares the one onAction callback
 * besides its own click handler. Which buttons appear and how they look depends only on these
 * read-only fields.
 */
package app.ui7

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.FitScreen
import androidx.compose.material.icons.filled.Mouse
import androidx.compose.material.icons.filled.MusicOff
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.ZoomInMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.support.StringResources

/**
 * The nullable Boolean fields have three states: statusAction matters only as null versus
 * non-null, while rotationState and cursorState treat null like false when choosing icons.
 */
class DisplayControls(
    val fullscreen: Boolean,
    val scaleMode: OverlayMode,
    val onScaleClick: () -> Unit,
    val onAction: () -> Unit,
    val showAudioToggle: Boolean,
    val audioMuted: Boolean,
    val onAudioToggle: () -> Unit,
    val statusIcon: ImageVector,
    val loading: Boolean,
    val statusText: String,
    val onStatusClick: () -> Unit,
    val statusAction: Boolean?,
    val remoteRotating: Boolean,
    val rotationState: Boolean?,
    val onRotateClick: () -> Unit,
    val rotateEnabled: Boolean,
    val cursorState: Boolean?,
    val cursorMode: CursorMode,
    val onCursorClick: () -> Unit,
) : (B.z_2, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: B.z_2, composer: Composer, changed: Int) {
        // The shorter of the two dimensions offered by the scope sizes the row.
        val side = if (scope.b() >= scope.a()) scope.a() else scope.b()
        Row(
            modifier = androidx.compose.foundation.layout.b_2.a.a(
                androidx.compose.foundation.layout.c_2.t(Modifier, side),
                v0.c_2.z,
            ),
            horizontalArrangement = B.l_2.f,
            verticalAlignment = v0.c_2.G,
        ) {
            // The scale button is hidden in fullscreen, so the row reaches five buttons only
            // outside fullscreen with showAudioToggle true.
            if (!fullscreen) {
                // The icon is chosen by a when used as an expression, so it must cover every
                // OverlayMode value and a new mode needs a branch here.
                FlagController.stretch(
                    icon = when (scaleMode) {
                        OverlayMode.ASPECT_RATIO -> Icons.Filled.AspectRatio
                        OverlayMode.FIT -> Icons.Filled.ZoomInMap
                        OverlayMode.FILL -> Icons.Filled.FitScreen
                    },
                    contentDescription = "Stretch",
                    onClick = onScaleClick,
                    onAction = onAction,
                    enabled = true,
                )
            }
            if (showAudioToggle) {
                FlagController.stretch(
                    icon = if (audioMuted) Icons.Filled.MusicOff else StringResources.toggleIcon(),
                    contentDescription = "Toggle Audio",
                    onClick = onAudioToggle,
                    onAction = onAction,
                    enabled = true,
                )
            }
            // The status button is always shown; it is toggled whenever statusAction is non-null,
            // whether true or false.
            FlagController.stretch(
                icon = statusIcon,
                contentDescription = if (loading) "Loading state..." else statusText,
                onClick = onStatusClick,
                onAction = onAction,
                enabled = true,
                toggled = statusAction != null,
                loading = loading,
            )

            // Sync arrows while the remote device rotates, unless its rotation state is set.
            val rotateIcon: ImageVector = if (remoteRotating) {
                // A null rotationState picks the Sync icon just as false does.
                if (rotationState == true) {
                    Y6.u0_2.u()
                } else {
                    Icons.Filled.Sync
                }
            } else {
                ListFactory.rotateIcon()
            }
            // Toggled unless the view is fullscreen and rotating locally: fullscreen true with
            // remoteRotating false gives false, while any non-fullscreen state gives true.
            FlagController.stretch(
                icon = rotateIcon,
                contentDescription = if (remoteRotating) "Rotate remote device" else "Rotate local device",
                onClick = onRotateClick,
                onAction = onAction,
                enabled = rotateEnabled,
                toggled = remoteRotating || !fullscreen,
                loading = false,
            )

            // cursorState true overrides cursorMode; otherwise REAL and BLACKBOX get their own
            // icons, and any other mode falls back to the same icon as the true case.
            val mouseIcon: ImageVector = when {
                cursorState == true -> ListFactory.cursorIcon()
                cursorMode == CursorMode.REAL -> J4.E_2.w()
                cursorMode == CursorMode.BLACKBOX -> Icons.Filled.Mouse
                else -> ListFactory.cursorIcon()
            }
            // Toggled only for an explicit false, so a null cursorState leaves the button
            // untoggled.
            FlagController.stretch(
                icon = mouseIcon,
                contentDescription = "Cursor Mode",
                onClick = onCursorClick,
                onAction = onAction,
                enabled = true,
                toggled = cursorState == false,
            )
        }
    }
}
