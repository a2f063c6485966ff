package dev.talbera.atvtools

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.hid.AppUtils
import app.ui5.MainShell
import app.ui7.TouchscreenSettings
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The launcher activity: applies the locale, goes edge-to-edge and sets the app shell. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.applyLocale(this)
        enableEdgeToEdge()
        setContent { MainShell(); app.service.ActivityServiceJobs(this) }
        RewardedAd.load(this) { rewardedAd = it }
        isReady.value = true
    }

    /** The reward of a watched ad was given: the ad is used up and the screen shows the reward. */
    fun applyReward() = onRewardEarned()

    fun onRewardEarned() {
        onRewardHandled()
        reloadUi()
    }

    fun onRewardHandled() {
        rewardedAd = null
    }

    fun reloadUi() = recreate()

    companion object {
        /** The loaded rewarded ad, null while none is ready (the ad stand-in never has one). */
        @JvmField
        var rewardedAd: RewardedAd? = null

        @JvmField
        val isReady = MutableStateFlow(false)

        @JvmField
        val resetRequested = MutableStateFlow(false)

        @JvmField
        val settingsEvents = MutableSharedFlow<TouchscreenSettings>()

        @JvmField
        val resultEvents = MutableSharedFlow<Any?>()
    }
}
