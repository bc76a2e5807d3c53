// Stand-in for Google Mobile Ads (an ad service, not served here): the interstitial. A show is
// reported as opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId = null;
    private AdListener listener = null;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd " + adUnitId);
        final Integer errorCode = MobileAds.loadErrorCode;
        MobileAds.post(() -> {
            if (errorCode == null) listener.onAdLoaded(); else listener.onAdFailedToLoad(errorCode);
        });
    }

    public void show() {
        Log.i("InterstitialAd", "show");
        MobileAds.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
