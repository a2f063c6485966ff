// Stand-in for Google Mobile Ads' RewardedAd: ads are not served here, so loading never yields an ad.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context

class RewardedAd private constructor() {
    /** Shows the ad; onUserEarnedReward gets the reward amount when it was watched. */
    fun show(activity: Activity, onUserEarnedReward: (Int) -> Unit) = Unit

    companion object {
        /** Loads a rewarded ad: there is none, so onLoaded gets null. */
        @JvmStatic
        fun load(context: Context, onLoaded: (RewardedAd?) -> Unit) = onLoaded(null)
    }
}
