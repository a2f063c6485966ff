/*
 * Renders one list row for either a HID code entry or a plain text label, each with a round 40 dp
 * button whose gestures go to a separate handler object. The private constructor keeps a kind tag
 * and an untyped value, and the two public constructors set them as a matching pair, so the casts
 * in Content hold. Content picks a layout from the tag. Both layouts hand firstKey, secondKey and
 * the coroutine scope to the pointer handler.
 */
package app.ui7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.hid.HidCodeInfo
import kotlinx.coroutines.CoroutineScope

// kind 0 shows a HidCodeInfo entry, kind 1 a plain text label with its key value
class ItemCardContent private constructor(private val kind: Int, private val firstKey: Int, private val secondKey: Int, private val scope: CoroutineScope, private val value: Any) {

    constructor(firstKey: Int, secondKey: Int, item: HidCodeInfo, scope: CoroutineScope) : this(0, firstKey, secondKey, scope, item)

    constructor(firstKey: Int, secondKey: Int, scope: CoroutineScope, text: String) : this(1, firstKey, secondKey, scope, text)

    @Composable
    fun Content() {
        if (kind == 0) {
            // This cast holds because only the HidCodeInfo constructor sets kind 0; a mismatched
            // pair would throw ClassCastException here.
            val item = value as HidCodeInfo
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all remaining width, which keeps the 40 dp
                // button pinned to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(item.displayName, style = MaterialTheme.typography.bodyLarge)
                    // The code is shown as uppercase hex; for example, code 226 displays as
                    // "0xE2".
                    Text(
                        "0x${item.code.toString(16).uppercase()}",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // The description line is skipped when it is blank or repeats the display
                    // name, and it is cut to one ellipsized line.
                    if (item.description.isNotBlank() && item.description != item.displayName) {
                        Text(
                            item.description,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .pointerInput(
                            item.code, firstKey, secondKey,
                            block = remember(scope, secondKey, firstKey, item) {
                                ItemPointerHandler(secondKey, firstKey, item, scope)
                            }
                        )
                ) {
                    Icon(J4.E_2.t(), "Test", Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
                }
            }
            // Returning here means the text layout below runs only for kind 1.
            return
        }
        val text = value as String
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text, style = MaterialTheme.typography.bodyLarge)
                // Unlike the HID branch, the secondary line shows firstKey in decimal.
                Text(
                    text = firstKey.toString(),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .pointerInput(
                        firstKey, secondKey,
                        block = remember(scope, firstKey, secondKey) {
                            PointerInputHandler(scope, firstKey, secondKey)
                        }
                    )
            ) {
                Icon(J4.E_2.t(), "Test", Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
