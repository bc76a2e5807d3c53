/*
 * Tests the DDAndroidClass implementation through the launcher activity, with the ad and analytics
 * libraries logging each call to ShadowLog and posting their reports on the main looper. Each test
 * calls start() first, then makes the game's calls and drains the looper with idle() before
 * checking. Results are counted from log lines with logged(). The static MobileAds.loadErrorCode
 * makes loads fail, so it is reset after every test.
 */
package com.garravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dd.DDAndroidClass;
import com.dd.DDSettings;
import com.dd.DDUnityPlayerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/** Each job, from the start: the activity launched as the manifest does, the game's calls made on the instance. */
@RunWith(RobolectricTestRunner.class)
public class DDAndroidClassImplTest {

    private ActivityController<DDUnityPlayerActivity> controller;
    private DDUnityPlayerActivity activity;
    private DDAndroidClass game;

    /**
     * setup() runs create, start, resume and visible, and the application is created before the
     * activity, so the instance exists here. idle() then delivers the first load reports, so both
     * ads are ready when this returns.
     */
    private void start() {
        controller = Robolectric.buildActivity(DDUnityPlayerActivity.class).setup();
        activity = controller.get();
        game = DDAndroidClass.getInstance();
        idle();
    }

    /**
     * Runs after every test, even a failing one; otherwise the static code would make the next
     * test's loads fail.
     */
    @After
    public void loadsSucceedAgain() {
        MobileAds.loadErrorCode = null;
    }

    /**
     * Runs only tasks already due on the main looper, not delayed ones; retry timers need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by prefix, so "AdmobPage onAdLoaded" also counts longer messages that begin with it.
     */
    private static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) count++;
        }
        return count;
    }

    /**
     * Returns the single AdView among the decor view's direct children, or null; finding a second
     * one fails the test, which is how a doubled banner is caught.
     */
    private View banner() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View banner = null;
        for (int i = 0; i < decorView.getChildCount(); i++) {
            if (decorView.getChildAt(i) instanceof AdView) {
                assertEquals(null, banner);
                banner = decorView.getChildAt(i);
            }
        }
        return banner;
    }

    @Test
    public void startReachesTheImpl() {
        start();
        // Each library must be started exactly once across application and activity start.
        assertEquals(1, logged("FacebookSdk", "setApplicationId " + DDSettings.getAdmobFacebookAppID()));
        assertEquals(1, logged("AppLovinSdk", "initializeSdk"));
        assertEquals(1, logged("MobileAds", "initialize " + DDSettings.getAdmobAppID()));
        // The loads begun during start() have already reported, because start() drains the looper.
        assertTrue(game.PageAdIsReady());
        assertTrue(game.RewardAdIsReady());
    }

    @Test
    public void bannerSitsOnceAtTheBottomAndComesBackAfterDestroy() {
        start();
        game.BannerAdShow(true);
        // Two shows in a row must still give one banner and one load report.
        game.BannerAdShow(true);
        idle();
        View banner = banner();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(1, logged("DDLog", "AdmobBanner onAdLoaded"));

        game.BannerAdDestroy();
        idle();
        assertEquals(null, banner());
        game.BannerAdShow(true);
        idle();
        // After a destroy, a new show re-adds the same AdView object rather than building another.
        assertSame(banner, banner());
    }

    @Test
    public void pageAdShowsOnlyWhenReadyAndReloadsAfterClose() {
        start();
        game.PageAdShow();
        // A show takes the loaded ad, so readiness drops at once, before any report runs; the
        // second show, made while not ready, must do nothing, hence one show logged.
        assertFalse(game.PageAdIsReady());
        game.PageAdShow();
        idle();
        assertEquals(1, logged("InterstitialAd", "show"));
        assertEquals(1, logged("DDLog", "AdmobPage onAdClosed()"));
        // Two loads: the one from start and the reload that onAdClosed begins.
        assertEquals(2, logged("DDLog", "AdmobPage onAdLoaded()"));
        assertTrue(game.PageAdIsReady());
    }

    @Test
    public void rewardAdShowsOnlyWhenReadyAndReloadsAfterClose() {
        start();
        game.RewardAdShow();
        assertFalse(game.RewardAdIsReady());
        game.RewardAdShow();
        idle();
        assertEquals(1, logged("RewardedVideoAd", "show"));
        assertEquals(1, logged("DDLog", "AdmobReward onRewarded()"));
        // The initial load plus the reload after the close; the reward is reported once for the
        // one show.
        assertEquals(2, logged("DDLog", "AdmobReward onRewardedVideoAdLoaded()"));
        assertTrue(game.RewardAdIsReady());
    }

    /**
     * Checks the exact retry delay. With 20, neither ad is ready after 19 seconds of looper time,
     * and both are ready after one more second.
     */
    private void assertLoadedAgainAfter(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1));
        assertFalse(game.PageAdIsReady());
        assertFalse(game.RewardAdIsReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.PageAdIsReady());
        assertTrue(game.RewardAdIsReady());
    }

    @Test
    public void failedLoadsRetryAfter20sOnNetworkErrorAnd61sOtherwise() {
        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
        start();
        // The failing loads have already captured the code, so clearing it lets the retry succeed.
        MobileAds.loadErrorCode = null;
        assertLoadedAgainAfter(20);

        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_NO_FILL;
        game.PageAdShow();
        game.RewardAdShow();
        // idle() runs the close reports and the reloads they begin, which capture NO_FILL before
        // it is cleared below.
        idle();
        MobileAds.loadErrorCode = null;
        assertLoadedAgainAfter(61);
    }

    @Test
    public void lifecycleReachesTheImplAndBackGoesOnWhenChartboostDoesNotTakeIt() {
        start();
        game.BannerAdShow(true);
        idle();
        activity.onBackPressed();
        // The instance declines the press, so the activity finishes.
        assertTrue(activity.isFinishing());
        // Each library call below must happen exactly once, for example one AdView pause and one
        // destroy for the one banner.
        controller.pause().stop().destroy();
        assertEquals(1, logged("Chartboost", "onStart"));
        assertEquals(1, logged("DDLog", "DDAndroidClassImpl.onActivityResume()"));
        assertEquals(1, logged("AdView", "pause"));
        assertEquals(1, logged("RewardedVideoAd", "pause"));
        assertEquals(1, logged("Chartboost", "onStop"));
        assertEquals(1, logged("AdView", "destroy"));
        assertEquals(1, logged("RewardedVideoAd", "destroy"));
    }

    @Test
    public void eventsReachOneFacebookLogger() {
        start();
        game.LogEvent("level_up");
        game.LogEvent("shop");
        // One newLogger for two events shows the logger is created once and reused.
        assertEquals(1, logged("AppEventsLogger", "newLogger"));
        assertEquals(1, logged("AppEventsLogger", "logEvent level_up"));
        assertEquals(1, logged("AppEventsLogger", "logEvent shop"));
    }

    private Intent sharedThroughChooser() {
        // Takes the next started activity and checks that it is a chooser wrapping an ACTION_SEND
        // with the picture's content URI and the text; callers check the MIME type.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.parse("content://com.dd.mta.forSharePng/files/forShare.png"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Look at this", shared.getStringExtra(Intent.EXTRA_TEXT));
        return shared;
    }

    @Test
    public void shareSendsThePictureWhenAnAppTakesItAndTextOtherwise() throws Exception {
        start();
        game.onShare("Look at this");
        // With no picture saved, the chooser still carries the picture URI; the type is not
        // checked here.
        sharedThroughChooser();
        // A share before the game saves the picture leaves the picture's name free for it.
        assertTrue(new File(activity.getExternalFilesDir(null), "forShare.png").createNewFile());
        game.onShare("Look at this");
        assertEquals("text/plain", sharedThroughChooser().getType());

        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        // Activities reached by an implicit intent must declare CATEGORY_DEFAULT, or this filter
        // would not match the share.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        game.onShare("Look at this");
        assertEquals("image/*", sharedThroughChooser().getType());
    }

    @Test
    public void newIntentOpensItsUriAndLogsAMissingFile() throws Exception {
        start();
        File file = new File(activity.getFilesDir(), "level.dat");
        assertTrue(file.createNewFile());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        // A readable file URI and an intent with no data must both pass without logging a
        // FileNotFoundException.
        assertEquals(0, logged("DDLog", "java.io.FileNotFoundException"));

        Uri missing = Uri.parse("file:///no/such/file");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, missing));
        // The activity stores the new intent before telling the instance, so the URI is visible
        // here.
        assertEquals(missing, activity.getIntent().getData());
        // An unreadable URI is logged once through DDLog instead of being thrown out of newIntent.
        assertEquals(1, logged("DDLog", "java.io.FileNotFoundException"));
    }

    @Test
    public void moreAppsAndRateLogTheirCall() {
        start();
        game.OpenMoreApps();
        game.Rate();
        // These two calls are checked only by their log line.
        assertEquals(1, logged("DDLog", "DDAndroidClassImpl.OpenMoreApps()"));
        assertEquals(1, logged("DDLog", "DDAndroidClassImpl.Rate()"));
    }
}
