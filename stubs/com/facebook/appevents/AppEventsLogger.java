// Stand-in for the Facebook SDK's app-events logger (an ad-measurement service, not served here):
// each logged event is written to the log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        Log.i("AppEventsLogger", "newLogger");
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "logEvent " + eventName);
    }
}
