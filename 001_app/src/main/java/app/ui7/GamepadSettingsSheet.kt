/*
 * Edits a caller-owned LayoutData through five toggles, four sliders and a three-tab section, with
 * a custom scrollbar beside the scrolling column. Each control reads its value from one snapshot
 * of layoutState and writes back a copy of layoutState.value with one field changed. Nothing is
 * persisted while editing: only the Save button passes the current value to onSave, launched in
 * coroutineScope. Scroll position, selected tab and scrollbar track height all live in state the
 * caller passes in. The track records its measured height into scrollbarTrackHeight, and the
 * thumb's offset reads it back.
 */
package app.ui7

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import dev.talbera.atvtools.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * horizontalPadding is in dp. It sets the header and footer side padding, the content's start
 * padding and the trailing spacer, so both edges of the sheet line up.
 */
@Composable
fun GamepadSettingsSheet(
    horizontalPadding: Float,
    onClose: Function0<Unit>,
    scrollState: ScrollState,
    layoutState: MutableState<LayoutData>,
    selectedTab: MutableIntState,
    scrollbarTrackHeight: MutableFloatState,
    coroutineScope: CoroutineScope,
    onSave: suspend (LayoutData) -> Unit
) {
    // Rows read from this snapshot, but every callback copies from layoutState.value at the moment
    // of the change, so several quick edits before the next recomposition build on each other
    // instead of overwriting one another.
    val state = layoutState.value
    // The content Box below is the only weighted child, so the header and footer keep their
    // natural height and the content takes the rest.
    Column {
        // Header with back button and title
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shifting the button 12dp left moves its icon closer to the padded edge that the
            // title and footer also start from.
            IconButton(onClick = onClose, modifier = Modifier.offset(x = (-12).dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(text = stringResource(R.string.settings_content_title), style = MaterialTheme.typography.headlineSmall)
        }
        HorizontalDivider()

        // Weight gives this Box the height left after the header, footer and dividers, so the
        // footer stays on screen and only the inner column scrolls.
        Box(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxSize()) {
                // verticalScroll comes before padding in the chain, so the padding sits inside the
                // scrolled content and scrolls away with it. weight(1f) leaves width for the
                // scrollbar and the trailing spacer.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)
                        .padding(start = horizontalPadding.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.settings_lang_label_A),
                        modifier = Modifier.padding(vertical = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )

                    // The checked value comes from the snapshot taken at the top of the function,
                    // while the write goes through layoutState.value. The toggles below follow the
                    // same pattern.
                    val currentValue = state.isButtonMode
                    val titleRef = stringResource(R.string.settings_toggle_a)
                    GamepadScreen.drawToggleRow(
                        label = titleRef,
                        checked = currentValue,
                        onChange = { newVal ->
                            layoutState.value = layoutState.value.copy(isButtonMode = newVal)
                        },
                        false
                    )

                    val currentValue2 = state.isRightStickZAxis
                    val titleRef2 = stringResource(R.string.settings_toggle_b)
                    GamepadScreen.drawToggleRow(
                        label = titleRef2,
                        checked = currentValue2,
                        onChange = { layoutState.value = layoutState.value.copy(isRightStickZAxis = it) },
                        false
                    )

                    val currentValue3 = state.useRealGamepad
                    val titleRef3 = stringResource(R.string.settings_toggle_c)
                    GamepadScreen.drawToggleRow(
                        label = titleRef3,
                        checked = currentValue3,
                        onChange = { layoutState.value = layoutState.value.copy(useRealGamepad = it) },
                        false
                    )

                    val currentValue4 = state.swapSticks
                    val titleRef4 = stringResource(R.string.settings_toggle_d)
                    GamepadScreen.drawToggleRow(
                        label = titleRef4,
                        checked = currentValue4,
                        onChange = { layoutState.value = layoutState.value.copy(swapSticks = it) },
                        false
                    )

                    val currentValue5 = state.swapDPadAndLeftStick
                    val titleRef5 = stringResource(R.string.settings_toggle_e)
                    GamepadScreen.drawToggleRow(
                        label = titleRef5,
                        checked = currentValue5,
                        onChange = { layoutState.value = layoutState.value.copy(swapDPadAndLeftStick = it) },
                        false
                    )

                    // Range only bounds the slider. The stored field is whatever value onChange
                    // receives, for example 10f at the far left and 255f at the far right.
                    GamepadScreen.drawSliderWithValue(
                        label = stringResource(R.string.settings_slider_a),
                        value = state.axisSmoothingStep,
                        onChange = { layoutState.value = layoutState.value.copy(axisSmoothingStep = it) },
                        range = 10f..255f
                    )

                    // Sensitivity runs from 0.1f to 1f, so the slider cannot go below a tenth.
                    GamepadScreen.drawSliderWithValue(
                        label = stringResource(R.string.settings_slider_b),
                        value = state.globalSensitivity,
                        onChange = { layoutState.value = layoutState.value.copy(globalSensitivity = it) },
                        range = 0.1f..1f
                    )

                    GamepadScreen.drawSliderWithValue(
                        label = stringResource(R.string.settings_slider_c),
                        value = state.axisSnapThreshold,
                        onChange = { layoutState.value = layoutState.value.copy(axisSnapThreshold = it) },
                        range = 0.5f..1f
                    )

                    // Dead zone ratio spans 0f to 0.5f, so at most half the range can be the dead
                    // zone.
                    GamepadScreen.drawSliderWithValue(
                        label = stringResource(R.string.settings_slider_d),
                        value = state.centralDeadZoneRatio,
                        onChange = { layoutState.value = layoutState.value.copy(centralDeadZoneRatio = it) },
                        range = 0f..0.5f
                    )

                    HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))

                    Text(text = stringResource(R.string.settings_lang_label_B), style = MaterialTheme.typography.titleMedium)

                    // Each label's index is the value selectedTab takes. The two when blocks below
                    // map 0 and 1 to their own parameter sets and any other index to zRzParams.
                    val displayOptions = arrayOf("Option 1", "Option 2", "Option 3")

                    // Because selectedTab is owned by the caller, the chosen tab persists across
                    // recompositions of this sheet. A tap sets intValue, which recomposes both the
                    // TabRow and the parameter selection.
                    TabRow(selectedTabIndex = selectedTab.intValue) {
                        displayOptions.forEachIndexed { index, label ->
                            Tab(
                                selected = selectedTab.intValue == index,
                                onClick = { selectedTab.intValue = index },
                                text = { Text(text = label) }
                            )
                        }
                    }

                    // The layout being edited follows the selected tab
                    val layout = when (selectedTab.intValue) {
                        0 -> state.lxLyParams
                        // For example, with selectedTab at 1 the controls show rxRyParams.
                        1 -> state.rxRyParams
                        else -> state.zRzParams
                    }
                    // The callback rereads selectedTab.intValue and layoutState.value when it
                    // fires, rather than reusing layout. An update therefore lands in the set
                    // whose tab is selected at that moment, on top of any earlier edits.
                    GamepadScreen.drawDeadzoneControls(layout) { updated ->
                        layoutState.value = when (selectedTab.intValue) {
                            0 -> layoutState.value.copy(lxLyParams = updated)
                            1 -> layoutState.value.copy(rxRyParams = updated)
                            else -> layoutState.value.copy(zRzParams = updated)
                        }
                    }
                }

                // The bar appears only when the content is taller than the viewport. Otherwise a
                // 4dp spacer keeps the content column the same width, so it does not shift when
                // the bar appears.
                if (scrollState.maxValue > 0) {
                    // Scrollbar track
                    Box(
                        modifier = Modifier
                            .width(4.dp)
                            .fillMaxHeight()
                            .offset { IntOffset(0, 0) }
                            .background(
                                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
                                RoundedCornerShape(2.dp)
                            )
                            .onSizeChanged { scrollbarTrackHeight.floatValue = it.height.toFloat() }
                    ) {
                        // Scrollbar thumb
                        Box(
                            modifier = Modifier
                                .width(4.dp)
                                .height(40.dp)
                                .align(Alignment.TopCenter)
                                .offset {
                                    // maxOffset is the track height minus the thumb height, so the
                                    // thumb's bottom meets the track's bottom at maxValue. For
                                    // example, with a 400px track, a 40dp thumb at density 2
                                    // (80px) and scroll 150 of 300, the offset is 320 × 0.5 =
                                    // 160px. This lambda reads state during placement, so
                                    // scrolling moves the thumb without recomposing.
                                    val maxOffset = scrollbarTrackHeight.floatValue - 40.dp.toPx()
                                    // coerceAtLeast(1) keeps the divisor nonzero. Until
                                    // onSizeChanged first reports, the track height is whatever
                                    // value the caller supplied.
                                    IntOffset(
                                        0,
                                        (maxOffset * scrollState.value / scrollState.maxValue.coerceAtLeast(1)).roundToInt()
                                    )
                                }
                                .background(
                                    MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                                    RoundedCornerShape(2.dp)
                                )
                        )
                    }
                } else {
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // This trailing spacer mirrors the content's start padding on the right, beside
                // the scrollbar.
                Spacer(modifier = Modifier.width(horizontalPadding.dp))
            }
        }
        HorizontalDivider()

        // Footer actions
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reset swaps in a default LayoutData, so all three layouts and every toggle and
            // slider return to defaults together. Only the in-memory state changes here; nothing
            // is handed to onSave.
            TextButton(onClick = { layoutState.value = LayoutData() }) {
                Text(text = stringResource(R.string.settings_option_a))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This button only calls onClose and leaves layoutState as edited. Because the
                // caller owns that state, unsaved changes are still there if the sheet is shown
                // again.
                TextButton(onClick = onClose) {
                    Text(text = stringResource(R.string.settings_option_b))
                }
                Spacer(modifier = Modifier.width(8.dp))
                // onSave gets the value present at click time and runs in coroutineScope, so a
                // long save does not block this click handler. The sheet does not close itself
                // after saving.
                Button(
                    onClick = { coroutineScope.launch { onSave(layoutState.value) } },
                    modifier = Modifier.height(32.dp)
                ) {
                    Text(text = stringResource(R.string.settings_option_c))
                }
            }
        }
    }
}
