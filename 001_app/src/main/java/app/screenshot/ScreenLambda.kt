/*
 * Packs one of three composable bodies into one object that is called like a function through its
 * invoke operator; kind selects the body. Kind 0 draws a ToggleItem from two strings and a click
 * callback, kind 1 draws the root folder row, and every other kind draws the player screen in a
 * full-size box padded from the scope. The second constructor always builds kind 2 from the
 * playback model, sheet state and media settings. The first constructor accepts any kind and
 * stores its fields untyped, so invoke casts them back, and a field of the wrong type for its kind
 * throws ClassCastException.
 */
package app.screenshot

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.components.ToggleItem
import app.files.FolderRow
import app.ui5.ExpandableSheetState
import app.ui5.MediaControlSettings
import app.ui5.PlaybackViewModel
import app.ui5.PlayerScreen

class ScreenLambda {
    val kind: Int
    val value: Any?
    val enabled: Boolean
    val content: Any?
    val state: Any?

    constructor(
        value: Any?,
        enabled: Boolean,
        content: Any?,
        state: Function<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.value = value
        this.enabled = enabled
        this.content = content
        this.state = state
    }

    constructor(
        enabled: Boolean,
        player: PlaybackViewModel,
        sheetState: ExpandableSheetState,
        mutableState: MutableState<MediaControlSettings>,
    ) {
        kind = 2
        this.enabled = enabled
        value = player
        content = sheetState
        state = mutableState
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                ToggleItem(
                    value as String,
                    enabled,
                    content as String,
                    state as () -> Unit,
                )
            }

            1 -> {
                FolderRow(
                    "root",
                    "/",
                    (value as List<*>).isEmpty(),
                    enabled,
                    content as (Any?) -> Unit,
                    state as (Any?, Any?) -> Unit,
                )
            }

            // screen content: full size, keeping only the top inset when enabled
            else -> {
                // Only this branch uses scope, and here it must be PaddingValues; kinds 0 and 1
                // ignore it.
                val padding = scope as PaddingValues
                Box(
                    Modifier.fillMaxSize().then(
                        if (!enabled) {
                            // When disabled, the padding is applied on all four sides.
                            Modifier.padding(padding)
                        } else {
                            Modifier.padding(top = padding.calculateTopPadding())
                        }
                    )
                ) {
                    PlayerScreen(
                        value as PlaybackViewModel,
                        true,
                        content as ExpandableSheetState,
                        (state as MutableState<MediaControlSettings>).value.showNavigationControls,
                    )
                }
            }
        }
    }
}
