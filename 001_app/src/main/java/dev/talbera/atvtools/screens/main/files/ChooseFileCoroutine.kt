/*
 * Resets the file manager's progress and failure state, runs each chosen URI through the view
 * model's processUri in order, and then either closes the dialog with a toast or keeps it open
 * with failures flagged. The progress, total, failedFiles, hasFailures and showDialog values are
 * shared view-model state, written here from the caller's coroutine context. Only the UI work
 * after a fully successful run is switched onto the main dispatcher.
 */
package dev.talbera.atvtools.screens.main.files

import android.content.Intent
import android.os.RemoteException
import android.widget.Toast
import androidx.compose.runtime.State
import com.google.android.gms.internal.ads.Vb
import com.google.android.gms.internal.ads.Zm
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PremiumActivity
import dev.talbera.atvtools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes each chosen file and reports the result.
 */
suspend fun chooseFileCoroutine(
    viewModel: FileManagerViewModel,
    result: List<android.net.Uri>,
    activity: android.content.Context,
    products: State<List<com.android.billingclient.api.ProductDetails>>
) {
    // Clearing first keeps names from an earlier batch out of this run's failure list.
    viewModel.failedFiles.clear()
    viewModel.progress.value = 0
    viewModel.hasFailures.value = false
    // Total is set before the loop so progress runs from 1 to total; three URIs give 1, 2, 3.
    viewModel.total.value = result.size

    var allOk = true
    var failCount = 0
    for (uri in result) {
        // Progress is raised before processing, so it counts the item in hand, not finished ones.
        viewModel.progress.value = viewModel.progress.value + 1
        val ok = viewModel.processUri(uri)
        if (!ok) {
            failCount++
            viewModel.failedFiles.add(viewModel.currentName.value)
        }
        // A failure does not stop the loop; every URI is still tried, and one failure is enough to
        // take the failure branch.
        allOk = allOk && ok
    }

    if (allOk) {
        // Success: close dialog and notify the user
        viewModel.showDialog.value = false
        // Toast and activity calls need the main thread, hence the dispatcher switch.
        withContext(Dispatchers.Main) {
            // Any other context type gets no toast at all.
            if (activity is MainActivity) {
                // The reward/premium flow is switched off
                if (products.value.isEmpty() && false) {
                    if (MainActivity.rewardedAd != null) {
                        MainActivity.rewardedAd!!.b(
                            activity as android.app.Activity
                        ) { rewardItem ->
                            val zm = rewardItem as Zm
                            val amountSource = zm.c as Vb?
                            val amount = if (amountSource != null) {
                                // A RemoteException here is logged and the amount falls back to 0,
                                // as it does for a null source.
                                try {
                                    amountSource.s3()
                                } catch (e: RemoteException) {
                                    U3.j_2.j("Could not forward getAmount to RewardItem", e)
                                    0
                                }
                            } else {
                                0
                            }
                            var type: String? = null
                            val typeSource = zm.c as Vb?
                            if (typeSource != null) {
                                try {
                                    type = typeSource.b()
                                } catch (e: RemoteException) {
                                    U3.j_2.j("Could not forward getType to RewardItem", e)
                                }
                            }
                            F6.d_2.a.c("Reward item: " + amount + " " + type)
                            (activity as MainActivity).onRewardEarned()
                        }
                    }
                    // Without a rewarded ad the user is sent to PremiumActivity instead.
                    if (MainActivity.rewardedAd == null) {
                        (activity as MainActivity).startActivity(
                            Intent(activity, PremiumActivity::class.java)
                        )
                    }
                }
                Toast.makeText(activity, R.string.file_manager_chosen_file_toast_cus, Toast.LENGTH_LONG).show()
            }
        }
    } else {
        // Failure: show summary and keep dialog open
        viewModel.hasFailures.value = true
        viewModel.showDialog.value = true
    }
}
