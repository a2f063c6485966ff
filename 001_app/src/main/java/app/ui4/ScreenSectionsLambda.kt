/*
 * Renders one of several fixed UI sections chosen by an integer index, each wired to the given
 * context. Section 0 is a logs title with an error-coloured OK button. Section 1 places section 0
 * inside an error-styled card by calling itself. Section 2 lists three tappable rows of pairing
 * instructions, and sections 3, 4 and any other index show a single text. Click handlers are
 * ContextAction instances built from the context and a numeric argument, and each is remembered
 * per context.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.ContextAction
import dev.talbera.atvtools.R

@Composable
internal fun ScreenSectionsLambda(
    section: Int,
    context: Context
) {
        // Negative or unlisted indexes fall through to the unknown-version text rather than
        // failing.
        when (section) {
                   0 -> {
                     Text(stringResource(R.string.core_logs_title), Modifier.padding(8.dp))
                     // Remembering the handler keyed on context keeps the same instance across
                     // recompositions and builds a new one only when the context changes.
                     OutlinedButton(
                         onClick = remember(context) { ContextAction(context, 8) },
                         modifier = Modifier.padding(8.dp),
                         colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                         border = BorderStroke(1.dp, MaterialTheme.colorScheme.onErrorContainer)
                     ) {
                         Text(stringResource(android.R.string.ok))
                     }
                   }
                   // Recursing with 0 reuses the title and button inside a full-width card with an
                   // error-container background and error border; the nesting stops after one
                   // level because section 0 does not recurse.
                   1 -> Card(
                       Modifier.fillMaxWidth(1f),
                       shape = RoundedCornerShape(8.dp),
                       colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                       border = BorderStroke(1.dp, MaterialTheme.colorScheme.error)
                   ) { ScreenSectionsLambda(0, context) }
                   // The three rows differ only in their strings and in the ContextAction
                   // argument, which is 5, 6 and 7. In each row the weighted spacer pushes the
                   // light, primary-coloured text to the row's end.
                   2 -> {
                          // Because clickable comes before padding, the 8 dp vertical padding is
                          // part of the tap target.
                          Row(
                              Modifier.clickable(onClick = remember(context) { ContextAction(context, 5) }).padding(vertical = 8.dp),
                              verticalAlignment = Alignment.CenterVertically
                          ) {
                              Text(stringResource(R.string.core_onboarding_pairing_1_2_3_4), style = MaterialTheme.typography.titleMedium)
                              Spacer(Modifier.weight(1f))
                              Text(stringResource(R.string.core_onboarding_pairing_1_2_3_5), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Light)
                          }
                          Row(
                              Modifier.clickable(onClick = remember(context) { ContextAction(context, 6) }).padding(vertical = 8.dp),
                              verticalAlignment = Alignment.CenterVertically
                          ) {
                              Text(stringResource(R.string.core_onboarding_pairing_2_1), style = MaterialTheme.typography.titleMedium)
                              Spacer(Modifier.weight(1f))
                              Text(stringResource(R.string.core_onboarding_pairing_2_2), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Light)
                          }
                          Row(
                              Modifier.clickable(onClick = remember(context) { ContextAction(context, 7) }).padding(vertical = 8.dp),
                              verticalAlignment = Alignment.CenterVertically
                          ) {
                              Text(stringResource(R.string.core_onboarding_pairing_2_3), style = MaterialTheme.typography.titleMedium)
                              Spacer(Modifier.weight(1f))
                              Text(stringResource(R.string.core_onboarding_pairing_2_4), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Light)
                          }
                          }
                   // Sections 3, 4 and the fallback read strings through context.getString instead
                   // of stringResource, so they use the resources of the passed context.
                   3 -> { Text(context.getString(R.string.core_permissions_title), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) }
                   4 -> { Text(context.getString(R.string.core_multi_network_title)) }
                   else -> { Text(context.getString(R.string.core_common_device_unknown_version)) }
                 }
}
