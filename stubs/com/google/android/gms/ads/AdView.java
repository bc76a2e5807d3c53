// Stand-in for Google Mobile Ads (an ad service, not served here): the banner, a plain View.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String adUnitId = null;
    private AdListener listener = null;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here, whereas Google Mobile Ads uses it to size the banner.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd " + adUnitId);
        final Integer errorCode = MobileAds.loadErrorCode;
        MobileAds.post(() -> {
            if (errorCode == null) listener.onAdLoaded(); else listener.onAdFailedToLoad(errorCode);
        });
    }

    public void pause() {
        Log.i("AdView", "pause");
    }

    public void resume() {
        Log.i("AdView", "resume");
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}
