// Stand-in for the Facebook SDK (an ad-measurement service, not served here): it logs the app id.
package com.facebook;

import android.util.Log;

public class FacebookSdk {

    public static void setApplicationId(String applicationId) {
        Log.i("FacebookSdk", "setApplicationId " + applicationId);
    }
}
