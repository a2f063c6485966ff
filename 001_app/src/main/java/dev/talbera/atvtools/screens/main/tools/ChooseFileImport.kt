/*
 * Imports a chosen file through the view model and routes the outcome. When importFile reports an
 * accepted entry, onImportFinished runs on the main thread. Otherwise, any collected summary lines
 * are joined into a summary to show, or a no-results flag is raised. onRewardEarned and
 * formatProductEntry are helpers for these paths.
 */
package dev.talbera.atvtools.screens.main.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import androidx.compose.runtime.State
import com.google.android.gms.internal.ads.Vb
import com.google.android.gms.internal.ads.Zm
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PremiumActivity
import logging.Logger
import adsutil.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun chooseFileImport(
    viewModel: ToolsViewModel,
    uri: Uri,
    activity: MainActivity,
    context: Context,
    products: State<List<*>>,
) {
    // Clears results from an earlier import and resets both progress counters to 1 before
    // importFile fills them again.
    viewModel.files.clear()
    viewModel.summaryLines.clear()
    viewModel.progressCurrent.set(1)
    viewModel.progressTotal.set(1)

    val anyAccepted = viewModel.importFile(uri)
    // Loading is cleared on the calling dispatcher as soon as importFile returns, before either
    // branch switches to Main.
    viewModel.loading.value = false

    if (anyAccepted) {
        withContext(Dispatchers.Main) {
            // The rewarded ad / premium prompt is switched off.
            if (products.value.isEmpty() && false) {
                if (MainActivity.rewardedAd != null) {
                    MainActivity.rewardedAd!!.b(activity) { rewardItem -> onRewardEarned(activity, rewardItem as Zm) }
                }
                if (MainActivity.rewardedAd == null) {
                    context.startActivity(Intent(context, PremiumActivity::class.java))
                }
            }
            viewModel.onImportFinished(context)
        }
    } else {
        withContext(Dispatchers.Main) {
            // Without an accepted entry, collected summary lines still produce a summary; only an
            // empty list counts as no results.
            if (viewModel.summaryLines.isNotEmpty()) {
                // Each entry becomes a bold title line followed by its body, with a blank line
                // between entries, e.g. two entries give "**A**:\nx\n\n**B**:\ny".
                viewModel.summary.value = viewModel.summaryLines.joinToString("\n\n", transform = ::formatProductEntry)
                viewModel.showSummary.value = true
            } else {
                viewModel.noResults.value = true
                viewModel.loading.value = false
            }
        }
    }
}

private fun onRewardEarned(activity: MainActivity, zm: Zm) {
    // A RemoteException from either read is logged rather than thrown, and a null value skips the
    // read. Amount then falls back to 0 and type stays null, so the log line and onRewardHandled
    // still run.
    val amountSource = zm.c as Vb?
    val amount = if (amountSource != null) {
        try {
            amountSource.s3()
        } catch (e: RemoteException) {
            ErrorLogger.log("Could not forward getAmount to RewardItem", e)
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
            ErrorLogger.log("Could not forward getType to RewardItem", e)
        }
    }
    Logger.instance.log(
        StringBuilder("Reward item: ")
            .append(amount)
            .append(' ')
            .append(type)
            .toString()
    )
    activity.onRewardHandled()
}

private fun formatProductEntry(entry: ResultEntry): CharSequence =
    "**${entry.title}**:\n${entry.body}"
