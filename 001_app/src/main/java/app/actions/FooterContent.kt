/*
 * Compose content that reads the preview state holders and hands them, with four callbacks, to
 * PlayerPreviewSection. Every callback writes showResetDialog. The server toggle and the
 * visibility change launch into coroutineScope, while confirming a reset hides the dialog and
 * calls resetState at once on the caller. The MutableState holders are shared with whoever built
 * this object, so their changes recompose this box.
 */
package app.actions

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.bridge.DeviceInfo
import app.preview.PlayerPreviewSection
import app.preview.PreviewStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Footer area that hosts the player preview section inside a box.
 */
class FooterContent(
    private val bottomPadding: Float,
    private val isServerRunning: Boolean,
    private val coroutineScope: CoroutineScope,
    private val startServer: (Context) -> Unit,
    private val stopServer: (Context) -> Unit,
    private val resetState: () -> Unit,
    private val previewStatus: MutableState<PreviewStatus>,
    private val previewEnabled: MutableState<Boolean>,
    private val mjpegState: MutableState<DeviceInfo?>,
    private val showResetDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = androidx.compose.foundation.layout.c_2.w(
                androidx.compose.foundation.layout.c_2.f(Modifier, bottomPadding),
                3
            ),
            contentAlignment = v0.c_2.z
        ) {
            // Reading value during composition subscribes this content to both states, so it
            // recomposes whenever either one changes.
            val status = previewStatus.value
            val enabled = previewEnabled.value

            val currentMjpegStateValue by mjpegState

            // Null when no device info is held, and then null is passed on as the sdk.
            val sdkValue = currentMjpegStateValue?.sdk

            val onShowResetDialog = remember { { showResetDialog.value = true } }

            // Keyed on the scope and the two server functions, so a new lambda is built when any
            // of them changes; the dialog is hidden before the server is started or stopped.
            val onServerToggle: (Context, Boolean) -> Unit = remember(coroutineScope, startServer, stopServer) {
                { context, start ->
                    coroutineScope.launch {
                        showResetDialog.value = false
                        if (start) startServer(context) else stopServer(context)
                    }
                }
            }

            val onDialogVisibilityChange: (Context, Boolean) -> Unit = remember(coroutineScope) {
                { _, visible ->
                    coroutineScope.launch { showResetDialog.value = visible }
                }
            }

            val onConfirmReset = remember(resetState) {
                {
                    // The dialog is hidden before resetState runs, so it stays closed even if the
                    // reset throws.
                    showResetDialog.value = false
                    resetState()
                }
            }

            PlayerPreviewSection(
                status,
                enabled,
                sdkValue,
                isServerRunning,
                onShowResetDialog,
                onServerToggle,
                onDialogVisibilityChange,
                onConfirmReset
            )
        }
    }
}
