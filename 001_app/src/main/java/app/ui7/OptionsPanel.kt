/*
 * Lays out a full-height editing panel in three bands: a tab header from
 * GamepadScreen.drawMappingTabs, a scrolling body from GamepadScreen.drawControllerLayout with a
 * hand-drawn scrollbar beside it, and a bottom bar of buttons. The caller owns all state.
 * controllerLayout supplies the scroll position, and lifecycleOwner carries the measured track
 * height from onSizeChanged into the thumb's offset. Each button only invokes its callback.
 * floatingWindowL is the dp inset shared by the tabs, the body and the bottom bar. When title is
 * "Default", the Default and Up buttons are left out.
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
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Composable
fun OptionsPanel(title: String, map: Map<String, *>, onSearch: (String) -> Unit, onDismiss: () -> Unit, floatingWindowL: Float, controllerLayout: ScrollState, pkgName: Set<String>, pkg: (String) -> Unit, lifecycleOwner: MutableIntState, onChoose: () -> Unit, onConfirm: () -> Unit, stage: () -> Unit, isolation: () -> Unit, afterApply: () -> Unit) {
    Column(modifier = Modifier) {
        // Tab labels are the map's keys in the map's iteration order, and the map's values are not
        // read here.
        GamepadScreen.drawMappingTabs(title, map.keys.toList(), onSearch, onDismiss, floatingWindowL.dp)
        HorizontalDivider()
        Box(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives the body all the row width left after the 4 dp scrollbar and
                // the trailing spacer.
                Box(modifier = Modifier.weight(1f).padding(start = floatingWindowL.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)) {
                    GamepadScreen.drawControllerLayout(pkgName, pkg, controllerLayout)
                }
                // Scrollbar track with a thumb that follows the scroll position, shown only when the content can scroll
                if (controllerLayout.maxValue > 0) {
                    // onSizeChanged writes the track's pixel height into lifecycleOwner, which the
                    // thumb's offset lambda below reads.
                    Box(modifier = Modifier.width(4.dp).fillMaxHeight(1f).offset { IntOffset(0, 0) }.background(color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f), shape = RoundedCornerShape(2.dp)).onSizeChanged { lifecycleOwner.intValue = it.height }) {
                        Box(modifier = Modifier.width(4.dp).height(40.dp).align(Alignment.TopCenter).offset {
                            // Thumb travel is the track height minus the 40 dp thumb, so at full
                            // scroll the thumb's bottom edge meets the track's bottom edge.
                            val maxOffset = lifecycleOwner.intValue - 40.dp.roundToPx()
                            // The offset scales with the scroll fraction. For example, a 400 px
                            // track with a 100 px thumb gives maxOffset 300, and scroll 500 of
                            // 1000 places the thumb at 150. The maxValue > 0 check above keeps
                            // this division from being by zero.
                            IntOffset(0, (maxOffset * controllerLayout.value / controllerLayout.maxValue.toFloat()).toInt())
                        }.background(color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f), shape = RoundedCornerShape(2.dp)))
                    }
                } else {
                    // Reserves the same 4 dp as the track, so the body keeps its width whether or
                    // not scrolling is possible.
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // Right-hand inset that matches the body's left padding.
                Spacer(modifier = Modifier.width(floatingWindowL.dp))
            }
        }
        HorizontalDivider()
        Row(modifier = Modifier.fillMaxWidth(1f).padding(horizontal = floatingWindowL.dp, vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = onChoose) {
                    Text(text = "Save and Close")
                }
                // For the "Default" title this button is hidden, leaving only Save and Close in
                // this group.
                if (title != "Default") {
                    Spacer(modifier = Modifier.width(8.dp))
                    Button(onClick = onConfirm) {
                        Text(text = "Default")
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The spacer sits inside the same condition, so Down starts the group when Up is
                // hidden.
                if (title != "Default") {
                    Button(onClick = stage) {
                        Text(text = "↑ Up")
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Button(onClick = isolation) {
                    Text(text = "↓ Down")
                }
                Spacer(modifier = Modifier.width(8.dp))
                Button(onClick = afterApply) {
                    Text(text = "Cancel")
                }
            }
        }
    }
}
