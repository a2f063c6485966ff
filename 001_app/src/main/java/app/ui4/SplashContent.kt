package app.ui4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Header shown above the device list.
 *
 * Shows either the title text or the logo image, plus an optional card below it.
 *
 * @param showLogo   When true, renders the title text instead of the logo image.
 * @param showFooter When true, renders the card below the header.
 * @param selectedIndex Value handed to the card content.
 */
internal fun SplashContent(
    showLogo: Boolean,
    showFooter: Boolean,
    selectedIndex: Int,
): @Composable LazyItemScope.(Int) -> Unit = {
    Column(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // When showLogo is true the title text is drawn and the logo image is not. Exactly one of
        // the two always appears.
        if (showLogo) {
            // The text sits at the start of a fixed 60dp row. The logo instead fills the width at
            // 70dp.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    stringResource(2131821536),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        } else {
            Image(
                painterResource(2131230985),
                "Logo",
                Modifier
                    .fillMaxWidth()
                    .height(70.dp),
            )
        }
        // The spacer is inside this branch, so no gap is left under the header when the card is
        // hidden.
        if (showFooter) {
            Spacer(Modifier.height(16.dp))
            Card(
                Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ),
            ) {
                // selectedIndex is passed through as given, with no range check here.
                SplashCardContent(selectedIndex)
            }
        }
    }
}
