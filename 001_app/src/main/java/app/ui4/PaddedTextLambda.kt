/*
 * Shows a centred loading state, with a progress spinner of the given size above the onboarding
 * title text. The caller supplies all spacing except a fixed 32 dp gap between the spinner and the
 * text.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.talbera.atvtools.R

@Composable
internal fun PaddedTextLambda(
    startPadding: Dp,
    topPadding: Dp,
    endPadding: Dp,
    indicatorSize: Dp,
    bottomPadding: Dp
) {
        // The column gets no bottom padding; bottomPadding is applied to the title text instead,
        // which leaves the same space beneath it.
        Column(
            Modifier.padding(start = startPadding, top = topPadding, end = endPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
        // The indicator has no progress value, so it spins indefinitely until this composable
        // leaves the composition.
        CircularProgressIndicator(Modifier.size(indicatorSize))
        Spacer(Modifier.height(32.dp))
                        // The font size is fixed at 16 sp rather than taken from the theme's
                        // typography.
                        Text(stringResource(R.string.core_onboarding_title), Modifier.padding(bottom = bottomPadding), style = TextStyle(fontSize = 16.sp))
                      }
}
