package com.dd;

import android.app.Activity;

/**
 * The game's Android side. The game's scripts call the public methods of the one instance, and the
 * application and the activity forward their lifecycle to it. DDApplication creates it at start.
 */
public abstract class DDAndroidClass {

    static DDAndroidClass instance = null;

    public static DDAndroidClass getInstance() {
        return instance;
    }

    public abstract void BannerAdShow(boolean bIsShow);

    public abstract void BannerAdDestroy();

    public abstract boolean PageAdIsReady();

    public abstract void PageAdShow();

    public abstract boolean RewardAdIsReady();

    public abstract void RewardAdShow();

    public abstract void OpenMoreApps();

    public abstract void Rate();

    public abstract void LogEvent(String eventName);

    public abstract void onShare(String text);

    public abstract void onReceiveNewIntent();

    public abstract void onApplicationAttachBaseContext(DDApplication app);

    public abstract void onApplicationCreate(DDApplication app);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityStart(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityStop(Activity activity);

    public abstract void onActivityDestroy(Activity activity);

    public abstract boolean onActivityBackPressed(Activity activity);
}
