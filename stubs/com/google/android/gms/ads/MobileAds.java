// Stand-in for Google Mobile Ads (an ad service, not served here). Its ads report on the main
// looper, as the service does: a load as loaded, or as failed with loadErrorCode when a test has
// set it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** Set only by a test: the error code that every load fails with; null, every load succeeds. */
    public static Integer loadErrorCode = null;

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialize " + applicationId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
