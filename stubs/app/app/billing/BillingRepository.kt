// Stand-in for Google Play Billing (the app's BillingRepository): there is no store here, so every purchase answers unpaid; only a test's own setPaidForTest call marks the user as paid.
package app.billing

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BillingRepository private constructor() {
    /** What the premium screen shows: the products on offer, a purchase running, the owned products and the last result. */
    data class State(
        val products: List<String> = PRODUCTS,
        val purchasing: Boolean = false,
        val owned: Set<String> = emptySet(),
        val failed: Boolean = false,
        val restored: Boolean? = null,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _isPremium = MutableStateFlow(false)
    val isPremium: StateFlow<Boolean> = _isPremium.asStateFlow()

    /** The calls that reached the stand-in, in order (reconnect, buy:<id>, restore). */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun reconnect() {
        calls += "reconnect"
    }

    fun refresh() = reconnect()

    /** Starts a purchase; without a store it fails and the user stays unpaid. */
    fun buy(activity: Activity?, productId: String) {
        calls += "buy:$productId"
        _state.update { it.copy(purchasing = false, failed = true) }
    }

    /** Looks up the user's purchases: none here, unless a test set them paid. */
    fun restorePurchases() {
        calls += "restore"
        _state.update { it.copy(restored = it.owned.isNotEmpty()) }
    }

    /** Test-only: marks the user as paid (owning every product) or unpaid. */
    fun setPaidForTest(paid: Boolean) {
        _isPremium.value = paid
        _state.update { it.copy(owned = if (paid) PRODUCTS.toSet() else emptySet()) }
    }

    companion object {
        val PRODUCTS = listOf("coffee_1", "coffee_with_dessert", "fastfood_1")

        @JvmStatic
        val instance = BillingRepository()
    }
}
