/*
 * Draws a pressable panel showing an icon and an optional title, highlighted when selected or
 * focused, and routes every press through a premium check. The helpers above cast untyped State
 * values to fixed types. A panel with a long-press handler is built as a clickable Box, and
 * otherwise as a Material Button. Both forms share one interaction source, so focus from either
 * drives the colours. For non-premium users any press opens PremiumDialog instead of the callback,
 * and dismissing it hides the dialog again.
 */
package app.ui7

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.premium.PremiumDialog
import app.service.AppSettingsHolder
import app.service.dependencies
import dev.talbera.atvtools.App

/**
 * Each reader is an unchecked cast, so it throws if the state holds null or a value of another
 * type.
 */
fun readItemState(state: State<Any?>) = state.value as ApkItem
fun readTextState(state: State<Any?>) = state.value as String
/**
 * Writing intValue directly notifies any composable that reads this state, so it recomposes.
 */
fun markGroup(group: MutableIntState, value: Int) { group.intValue = value }
fun readMapState(state: State<Any?>): Map<*, *> = state.value as Map<*, *>
fun readEnabledState(state: State<Any?>) = state.value as Boolean
fun readLoadingState(state: State<Any?>) = state.value as Boolean
fun readVisibleState(state: State<Any?>) = state.value as Boolean

@Composable
fun renderPanel(modifier: Modifier, icon: @Composable (tint: Color) -> Unit, enabled: Boolean, onClick: () -> Unit, onLongClick: (() -> Unit)? = null, title: String? = null, visible: Boolean = true) {
    val view = LocalView.current
    // The remembered flag survives recomposition; a press by a non-premium user sets it, and
    // dismissing the dialog clears it.
    var showSettingsPanel by remember { mutableStateOf(false) }
    val isPremium by App.dependencies().billingRepository.isPremium.collectAsStateWithLifecycle()
    // Because the initial value is true, haptics play until the settings flow emits its first
    // value.
    val feedbackEnabled by AppSettingsHolder.feedbackEnabledFlow().collectAsState(initial = true)

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // A selected or focused panel is drawn highlighted
    val isEnabled = enabled || isFocused
    // Example: with enabled false but the panel focused by D-pad, isEnabled is true, so the
    // background becomes primary.
    val panelBg = if (isEnabled) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.secondaryContainer
    }
    // Despite its name, this colour tints the icon and the title text, and it is passed as the
    // Button's content colour.
    val panelBorder = if (isEnabled) {
        contentColorFor(MaterialTheme.colorScheme.primary)
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // The int argument is a percentage of the shorter side, so the corners are 10% rounded.
    val panelShape = RoundedCornerShape(10)

    // Both branches reuse this content; visible false hides only the title, never the icon or the
    // panel itself.
    val content: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            icon(panelBorder)
            if (visible && title != null) {
                Spacer(Modifier.width(8.dp))
                Text(text = title, color = panelBorder)
            }
        }
    }

    if (onLongClick != null) {
        // Here clip comes before background and clickable so the fill and ripple follow the
        // rounded shape; the inner 8dp padding matches the Button's contentPadding in the other
        // branch.
        Box(
            modifier = modifier
                .padding(5.dp)
                .clip(panelShape)
                .background(panelBg)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onLongClick = {
                        if (feedbackEnabled) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        if (isPremium) onLongClick() else showSettingsPanel = true
                    },
                    onClick = {
                        if (feedbackEnabled) view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        if (isPremium) onClick() else showSettingsPanel = true
                    }
                )
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    } else {
        // This branch handles single presses only; the interaction source is passed in so Button
        // focus still feeds isFocused.
        Button(
            onClick = {
                if (feedbackEnabled) view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (isPremium) onClick() else showSettingsPanel = true
            },
            modifier = modifier.padding(5.dp),
            shape = panelShape,
            colors = ButtonDefaults.buttonColors(containerColor = panelBg, contentColor = panelBorder),
            contentPadding = PaddingValues(8.dp),
            interactionSource = interactionSource
        ) {
            content()
        }
    }

    // The dialog shows only while the flag is set, and its onDismiss resets the flag.
    if (showSettingsPanel) {
        PremiumDialog(onDismiss = { showSettingsPanel = false })
    }
}
