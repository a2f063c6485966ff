/*
 * Queries purchases through the lazily created billing helper, then clears the restoring flag
 * after the query returns.
 */
package dev.talbera.atvtools

import androidx.compose.runtime.MutableState
import billing.BillingHelper

internal suspend fun restorePurchases(billingHelper: Lazy<BillingHelper>, restoring: MutableState<Boolean>) {
    with(billingHelper.value) {
    this.queryPurchases(this.connection(), 0, arrayListOf())
    }
    // If queryPurchases throws, this line is skipped and restoring stays true.
    restoring.value = false
}
