/*
 * Drives the app from a semicolon-separated script in a system property, building the activity as
 * the manifest does and acting as the game's scripts would. Each step runs, then the main looper
 * is drained so posted ad reports and UI tasks run before the next step. Any activity a step
 * started is printed with the intent it wraps. Names other than wait, newIntent and back are
 * matched by reflection against DDAndroidClass's public methods and invoked on the instance.
 */
package com.dd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The start, with the game's part: launches the activity, then makes the calls given in -Dcalls on
 * the instance as the game's scripts would ("Name", "Name=text", "Name=true"), or "wait=N" seconds,
 * "newIntent=URI" or "back", letting the main looper run after each one; then closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ActivityController<DDUnityPlayerActivity> controller = Robolectric.buildActivity(DDUnityPlayerActivity.class).setup();
        DDUnityPlayerActivity activity = controller.get();
        // With no property set, the empty default splits to one empty entry, which only drains the
        // looper; for example "Rate;wait=2" gives two steps.
        for (String call : System.getProperty("calls", "").split(";")) {
            // A limit of 2 keeps any later '=' in the argument: "newIntent=x?a=b" gives the name
            // newIntent and the argument "x?a=b".
            String[] nameAndArg = call.split("=", 2);
            String name = nameAndArg[0];
            String arg = nameAndArg.length > 1 ? nameAndArg[1] : null;
            System.out.println("> " + call);
            if (name.equals("wait")) {
                // idleFor advances the looper's clock, so delayed posts such as load retries due
                // within N seconds run; this step needs a number.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg)));
            } else if (name.equals("newIntent")) {
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
            } else if (name.equals("back")) {
                activity.onBackPressed();
            } else if (!name.isEmpty()) {
                if (name.equals("onShare")) {
                    // The game saves the picture to share before it calls onShare.
                    try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), "forShare.png"))) {
                        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
                call(name, arg);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // printed once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // The started intent is read as a chooser whose EXTRA_INTENT holds the intent
                // actually sent.
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("started " + started + ", sent " + shared + " " + shared.getExtras());
            }
        }
        // Closes through the remaining lifecycle steps, so onActivityPause, onActivityStop and
        // onActivityDestroy each reach the instance.
        controller.pause().stop().destroy();
    }

    private static void call(String name, String arg) throws Exception {
        for (Method method : DDAndroidClass.class.getMethods()) {
            // An argument selects a one-parameter method and no argument a no-parameter one, so
            // "BannerAdShow" alone matches nothing and ends in the exception below.
            if (method.getName().equals(name) && method.getParameterCount() == (arg == null ? 0 : 1)) {
                if (arg == null) {
                    method.invoke(DDAndroidClass.getInstance());
                } else {
                    // Only boolean and String parameters are handled. "BannerAdShow=yes" passes
                    // false, since Boolean.valueOf is true only for "true" in any case.
                    boolean isBoolean = method.getParameterTypes()[0] == boolean.class;
                    method.invoke(DDAndroidClass.getInstance(), isBoolean ? Boolean.valueOf(arg) : arg);
                }
                return;
            }
        }
        throw new IllegalArgumentException("The game makes no call " + name);
    }
}
