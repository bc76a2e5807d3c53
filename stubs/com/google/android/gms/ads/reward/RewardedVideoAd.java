// Stand-in for Google Mobile Ads (an ad service, not served here): the rewarded video. A show is
// reported as opened, started, completed, rewarded, then closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener = null;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.i("RewardedVideoAd", "loadAd " + adUnitId);
        final Integer errorCode = MobileAds.loadErrorCode;
        MobileAds.post(() -> {
            if (errorCode == null) listener.onRewardedVideoAdLoaded(); else listener.onRewardedVideoAdFailedToLoad(errorCode);
        });
    }

    /**
     * Every show ends rewarded here, whereas Google Mobile Ads calls onRewarded only after a
     * qualifying view.
     */
    public void show() {
        Log.i("RewardedVideoAd", "show");
        MobileAds.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {
        Log.i("RewardedVideoAd", "pause");
    }

    public void resume(Context context) {
        Log.i("RewardedVideoAd", "resume");
    }

    public void destroy(Context context) {
        Log.i("RewardedVideoAd", "destroy");
    }
}
