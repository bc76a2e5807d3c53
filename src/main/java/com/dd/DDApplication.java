package com.dd;

import android.app.Application;
import android.content.Context;

import com.garravio.DDAndroidClassImpl;

/**
 * The manifest's application. It creates the one DDAndroidClass instance and forwards its start to it.
 */
public class DDApplication extends Application {

    private static DDApplication instance = null;

    public static DDApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        DDAndroidClass.instance = new DDAndroidClassImpl();
        DDAndroidClass.getInstance().onApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DDAndroidClass.getInstance().onApplicationCreate(this);
    }
}
