/*
 * Each callback runs the superclass step first and then hands this activity to the DDAndroidClass
 * instance. DDApplication must already have set that instance, because getInstance() is read fresh
 * on every call and is never checked for null. The back press is the one place the order is
 * reversed: the instance is asked first, and the superclass acts only if the instance declines.
 */
package com.dd;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity. It forwards its lifecycle and new intents to the DDAndroidClass instance.
 */
public class DDUnityPlayerActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DDAndroidClass.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DDAndroidClass.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DDAndroidClass.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DDAndroidClass.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DDAndroidClass.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DDAndroidClass.getInstance().onActivityDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // A true result means the instance consumed the press, so the activity stays open; false
        // lets the platform finish it.
        if (!DDAndroidClass.getInstance().onActivityBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored before the instance is told, because onReceiveNewIntent takes
        // no argument and must read it through getIntent(); the test checks that
        // getIntent().getData() is the URI just sent.
        setIntent(intent);
        DDAndroidClass.getInstance().onReceiveNewIntent();
    }
}
