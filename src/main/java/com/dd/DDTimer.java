package com.dd;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main looper, the UI thread.
 */
public class DDTimer {

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0.0);
    }

    public static void runOnUIThread(Runnable runnable, double secondsToDelay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (secondsToDelay * 1000));
    }
}
