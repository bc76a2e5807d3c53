// Stand-in for the Chartboost SDK (an ad service, not served here): it logs the lifecycle it is
// given and shows no ad, so it takes no back press.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

    public static void onStart(Activity activity) {
        Log.i("Chartboost", "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i("Chartboost", "onResume");
    }

    public static void onStop(Activity activity) {
        Log.i("Chartboost", "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i("Chartboost", "onDestroy");
    }

    public static boolean onBackPressed() {
        Log.i("Chartboost", "onBackPressed: no ad to close");
        return false;
    }
}
