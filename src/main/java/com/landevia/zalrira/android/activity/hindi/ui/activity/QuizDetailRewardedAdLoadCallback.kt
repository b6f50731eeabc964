/*
 * Logs the result of loading a rewarded ad: a success message when it loads, or the error code
 * when loading fails.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.util.Log

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class QuizDetailRewardedAdLoadCallback : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
        Log.e("AD Load ", "Success")
    }

    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        Log.e("AD Load failed :::: ", "" + errorCode)
    }
}
