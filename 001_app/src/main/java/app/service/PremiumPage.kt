package app.service

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.BillingRepository
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.R

/** PremiumActivity's content (PremiumScreen.java rebuilt in plain Compose). */
class PremiumScreen(private val activity: PremiumActivity, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        AppThemed { PremiumPage(BillingRepository.instance, onBuy = { BillingRepository.instance.buy(activity, it) }, onBack = { activity.finish() }) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

private val productTitles = mapOf("coffee_1" to "Coffee", "coffee_with_dessert" to "Coffee with dessert", "fastfood_1" to "Fast food")

/** The premium features, the product cards with their buy buttons, restore purchases and the result of the last call. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumPage(billing: BillingRepository, onBuy: (String) -> Unit, onBack: () -> Unit) {
    val state by billing.state.collectAsState()
    val premium by billing.isPremium.collectAsState()
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.premium_title)) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } })
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.premium_subtitle), style = MaterialTheme.typography.titleMedium)
            Text(if (premium) "Premium active" else "Not purchased", Modifier.testTag("premium_status"))
            listOf(
                R.string.premium_no_ads_title to R.string.premium_no_ads_summary,
                R.string.premium_feature_1_title to R.string.premium_feature_1_summary,
                R.string.premium_feature_2_title to R.string.premium_feature_2_summary,
                R.string.premium_feature_3_title to R.string.premium_feature_3_summary,
                R.string.premium_feature_4_title to R.string.premium_feature_4_summary,
            ).forEach { (title, summary) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Check, contentDescription = null)
                    Column(Modifier.padding(start = 8.dp)) {
                        Text(stringResource(title))
                        Text(stringResource(summary), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            Text(stringResource(R.string.premium_items_title), style = MaterialTheme.typography.titleMedium)
            state.products.forEach { id ->
                Card(Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(productTitles[id] ?: stringResource(R.string.donate_default_title), Modifier.weight(1f))
                        if (id in state.owned) Icon(Icons.Filled.Check, contentDescription = "Owned")
                        else Button(onClick = { onBuy(id) }, enabled = !state.purchasing, modifier = Modifier.testTag("buy_$id")) { Text("Buy") }
                    }
                }
            }
            OutlinedButton(onClick = { billing.restorePurchases() }, modifier = Modifier.testTag("restore")) { Text("Restore purchases") }
            if (state.failed) Text(stringResource(R.string.billing_failed))
            state.restored?.let { Text(stringResource(if (it) R.string.restore_done else R.string.restore_none)) }
            Text(stringResource(R.string.donate_note), style = MaterialTheme.typography.bodySmall)
        }
    }
}
