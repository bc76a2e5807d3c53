/*
 * Connects the DDAndroidClass hooks to Google Mobile Ads banner, interstitial and rewarded-video
 * units, Chartboost and IronSource lifecycle calls, AppLovin and Facebook setup, event logging and
 * an image share intent. onActivityCreate has to run first. It initializes MobileAds and builds
 * the interstitial and rewarded objects that the show, pause, resume and destroy paths use
 * directly. Each full-screen ad keeps a loaded flag: its listener sets the flag on load, and the
 * show and reload paths clear it. Closing an ad reloads it at once, and a failed load schedules a
 * delayed retry through DDTimer on the UI thread. The banner is created on its first show and
 * attached to the window's decor view.
 */
package com.garravio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.dd.DDAndroidClass;
import com.dd.DDApplication;
import com.dd.DDLog;
import com.dd.DDSettings;
import com.dd.DDTimer;
import com.dd.DDUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DDAndroidClassImpl extends DDAndroidClass {

    /**
     * Created once by the first BannerAdShow and reused afterwards; it stays null until then, so
     * the lifecycle hooks check it before calling pause, resume or destroy.
     */
    private AdView mBannerAdView = null;
    /**
     * Kept with the view so a detached banner can be re-added with the same full-width,
     * bottom-anchored placement.
     */
    private FrameLayout.LayoutParams mBannerLayoutParams = null;

    @Override
    public void BannerAdDestroy() {
        DDLog.log("DDAndroidClassImpl.BannerAdDestroy()");
        // Only detaches the view from its parent; the AdView and its loaded ad are kept, so the
        // next BannerAdShow re-attaches the same view without a new request.
        DDTimer.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAdView != null && mBannerAdView.getParent() != null) {
                    ((ViewGroup) mBannerAdView.getParent()).removeView(mBannerAdView);
                }
            }
        });
    }


    @Override
    public void BannerAdShow(boolean bIsShow) {
        DDLog.log("DDAndroidClassImpl.BannerAdShow(boolean)");
        DDTimer.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // On every call after the first, the existing view is re-attached if
                // BannerAdDestroy removed it and left alone if it is already shown; no new ad is
                // requested.
                if (mBannerAdView != null) {
                    if (mBannerAdView.getParent() == null) {
                        ViewGroup decorView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
                        decorView.addView(mBannerAdView, mBannerLayoutParams);
                    }
                    return;
                }
                DDLog.log("准备显示");
                mBannerAdView = new AdView(UnityPlayer.currentActivity);
                mBannerAdView.setAdSize(AdSize.BANNER);
                mBannerAdView.setAdUnitId(DDSettings.getAdmobBannerID());

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // Debug builds register a test device with the request, and release builds send a
                // plain request; the same rule applies to every request in this class.
                if (DDUtil.IsAPKDebugVersion()) {
                    adRequestBuilder.addTestDevice("8C4280164A8F10C5A3FF2F321253410B");
                }
                AdRequest adRequest = adRequestBuilder.build();

                mBannerAdView.loadAd(adRequest);

                mBannerLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                // Bottom gravity with match-parent width and wrap-content height keeps the banner
                // along the bottom edge. It is drawn over the game content because it is added
                // last to the decor view.
                mBannerLayoutParams.gravity = Gravity.BOTTOM;
                ViewGroup decorView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView(); // decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。通过decorView获取到程序显示的view。
                decorView.addView(mBannerAdView, mBannerLayoutParams);

                // 添加了响应这些事件的方法
                mBannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        DDLog.log("AdmobBanner onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Known codes get their constant name appended, giving for example
                        // "errorCode=<n> (AdRequest.ERROR_CODE_NO_FILL)"; any other code is logged
                        // as the bare number.
                        String ret = "AdmobBanner onAdFailedToLoad()  errorCode=" + errorCode;
                        if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            ret += " (AdRequest.ERROR_CODE_INTERNAL_ERROR)";
                        } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                            ret += " (AdRequest.ERROR_CODE_INVALID_REQUEST)";
                        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                            ret += " (AdRequest.ERROR_CODE_NETWORK_ERROR)";
                        } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                            ret += " (AdRequest.ERROR_CODE_NO_FILL)";
                        }
                        DDLog.log(ret);
                    }

                    @Override
                    public void onAdOpened() {
                        DDLog.log("AdmobBanner onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        DDLog.log("AdmobBanner onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        DDLog.log("AdmobBanner onAdClosed");
                    }
                });
            }
        });
    }

    /**
     * Set true only by the interstitial listener's onAdLoaded, and cleared by PageAdShow and
     * ReloadPageAd, so one loaded ad is shown at most once.
     */
    private boolean mInterstitialAdIsLoaded = false;
    private InterstitialAd mInterstitialAd = null;

    @Override
    public boolean PageAdIsReady() {
        // Reports the cached flag instead of querying the InterstitialAd object.
        boolean ret = mInterstitialAdIsLoaded;
        DDLog.log("DDAndroidClassImpl.PageAdIsReady() ret=" + ret);
        return ret;
    }

    /**
     * Follows the same rules as the interstitial flag: onRewardedVideoAdLoaded sets it, and
     * RewardAdShow and the UI task in ReloadRewardAd clear it.
     */
    private boolean mRewardedVideoAdIsLoaded = false;
    private RewardedVideoAd mRewardedVideoAd = null;

    @Override
    public boolean RewardAdIsReady() {
        boolean ret = mRewardedVideoAdIsLoaded;
        DDLog.log("DDAndroidClassImpl.RewardAdIsReady() ret=" + ret);
        return ret;
    }

    @Override
    public void RewardAdShow() {
        DDLog.log("DDAndroidClassImpl.RewardAdShow()");
        // The flag gates the show. If no ad has reported loaded, nothing is shown and the caller
        // gets no signal.
        if (!RewardAdIsReady()) {
            return;
        }

        // Cleared before the show is posted, so a second call made before the UI task runs returns
        // early. The flag only becomes true again after onRewardedVideoAdClosed reloads and that
        // load succeeds.
        mRewardedVideoAdIsLoaded = false;
        DDTimer.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mRewardedVideoAd.show();
            }
        });
    }

    @Override
    public void PageAdShow() {
        DDLog.log("DDAndroidClassImpl.PageAdShow()");
        if (!PageAdIsReady()) {
            return;
        }
        // Same ordering as RewardAdShow: clear first, then show on the UI thread; onAdClosed
        // starts the next load.
        mInterstitialAdIsLoaded = false;
        DDTimer.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.show();
            }
        });
    }

    /**
     * Like Rate below, this hook only logs and opens nothing.
     */
    @Override
    public void OpenMoreApps() {
        DDLog.log("DDAndroidClassImpl.OpenMoreApps()");
    }

    @Override
    public void Rate() {
        DDLog.log("DDAndroidClassImpl.Rate()");
    }

    @Override
    public void onActivityPause(final Activity activity) {
        DDLog.log("DDAndroidClassImpl.onActivityPause()");
        // The banner may not exist yet, but mRewardedVideoAd is used without a check, so this hook
        // relies on onActivityCreate having run.
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
        mRewardedVideoAd.pause(activity);
        IronSource.onPause(activity);
    }

    @Override
    public void onActivityResume(final Activity activity) {
        DDLog.log("DDAndroidClassImpl.onActivityResume()");
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }

        // Relies on onActivityCreate the same way; Chartboost and IronSource receive the same
        // activity.
        mRewardedVideoAd.resume(activity);
        Chartboost.onResume(activity);
        IronSource.onResume(activity);
    }

    @Override
    public void onActivityDestroy(final Activity activity) {
        DDLog.log("DDAndroidClassImpl.onActivityDestroy()");
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
        // Uses the rewarded instance without a check, the same as the pause and resume hooks.
        mRewardedVideoAd.destroy(activity);
        Chartboost.onDestroy(activity);
    }

    @Override
    public void onApplicationCreate(DDApplication app) {
        DDLog.log("DDAndroidClassImpl.onApplicationCreate");
        // AppLovin is initialized here only in debug builds.
        if (DDUtil.IsAPKDebugVersion()) {
            AppLovinSdk.initializeSdk(app);
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        DDLog.log("DDAndroidClassImpl.onActivityCreate");
        // 初始化流程
        MobileAds.initialize(activity, DDSettings.getAdmobAppID());
        // 初始化广告
        CreatePageAd();
        // The ad objects are built from UnityPlayer.currentActivity, not from the activity
        // parameter, so that field must already point at the running activity.
        CreateRewardAd();

        // Stored after the ads are set up; onReceiveNewIntent reads this field, so it stays null
        // until this hook runs.
        this.activity = activity;
    }
    

    /**
     * Clears the ready flag at once on the caller's thread, then issues a new load on the UI
     * thread after secondsToDelay seconds. Success comes back only through onAdLoaded.
     */
    private void ReloadPageAd(double secondsToDelay) {
        DDLog.log("调用了ReloadPageAd(), secondsToDelay=" + secondsToDelay);
        mInterstitialAdIsLoaded = false;
        DDTimer.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 加载插页式广告
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                if (DDUtil.IsAPKDebugVersion()) {
                    adRequestBuilder.addTestDevice("8C4280164A8F10C5A3FF2F321253410B");
                }
                DDLog.log("执行 mInterstitialAd.loadAd()");
                mInterstitialAd.loadAd(adRequestBuilder.build());
            }


        }, secondsToDelay);

    }

    /**
     * Builds the single interstitial object used from then on and attaches its listener, which
     * drives the flag and the reload loop. Only then does it trigger the first load, so that
     * load's callbacks reach the listener.
     */
    private void CreatePageAd() {
        // 为发布和构建设置一个真正的广告单元ID。
        mInterstitialAd = new InterstitialAd(UnityPlayer.currentActivity);
        mInterstitialAd.setAdUnitId(DDSettings.getAdmobPageID());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DDLog.log("AdmobPage onAdLoaded()");
                mInterstitialAdIsLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String ret = "AdmobPage onAdFailedToLoad()  errorCode=" + errorCode;
                // The retry delay is 61 s by default and 20 s only for network errors. For
                // example, a no-fill result waits 61 s before the next request, while a lost
                // connection retries after 20 s. Each failure schedules another load, so retries
                // keep going until one succeeds.
                double secondsToDelay = 61.0;
                if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    ret += " (AdRequest.ERROR_CODE_INTERNAL_ERROR)";
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    ret += " (AdRequest.ERROR_CODE_INVALID_REQUEST)";
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    secondsToDelay = 20.0;
                    ret += " (AdRequest.ERROR_CODE_NETWORK_ERROR)";
                } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    ret += " (AdRequest.ERROR_CODE_NO_FILL)";
                }
                DDLog.log(ret);

                // The outer instance is named explicitly because the call comes from inside the
                // anonymous AdListener.
                DDAndroidClassImpl.this.ReloadPageAd(secondsToDelay);
            }

            @Override
            public void onAdOpened() {
                DDLog.log("AdmobPage onAdOpened()");
            }

            @Override
            public void onAdLeftApplication() {
                DDLog.log("AdmobPage onAdLeftApplication()");
            }

            @Override
            public void onAdClosed() {
                // 插页广告关闭后立即重新加载
                DDLog.log("AdmobPage onAdClosed()");
                // Reloads with no delay, so PageAdShow can succeed again once the new load
                // completes.
                DDAndroidClassImpl.this.ReloadPageAd(0.0);
            }
        });

        ReloadPageAd(0.0);
    }


    /**
     * Unlike ReloadPageAd, this clears the flag inside the delayed UI task, so the flag keeps its
     * current value while the delay runs.
     */
    private void ReloadRewardAd(double secondsToDelay) {
        DDLog.log("调用了ReloadRewardAd(), secondsToDelay=" + secondsToDelay);
        DDTimer.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mRewardedVideoAdIsLoaded = false;
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                if (DDUtil.IsAPKDebugVersion()) {
                    adRequestBuilder.addTestDevice("8C4280164A8F10C5A3FF2F321253410B");
                }
                // 加载激励视频广告
                DDLog.log("执行 mRewardedVideoAd.loadAd()");
                // The rewarded unit ID is passed with each load rather than set on the object, so
                // DDSettings is read on every reload.
                mRewardedVideoAd.loadAd(DDSettings.getAdmobVideoID(),
                        adRequestBuilder.build());
            }
        }, secondsToDelay);

    }

    private void CreateRewardAd() {
        // MobileAds hands out a shared rewarded-video instance. The listener set next receives
        // every callback for it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(UnityPlayer.currentActivity);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                DDLog.log("AdmobReward onRewardedVideoAdLoaded()");
                mRewardedVideoAdIsLoaded = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                DDLog.log("AdmobReward onRewardedVideoAdOpened()");
            }

            @Override
            public void onRewardedVideoStarted() {
                DDLog.log("AdmobReward onRewardedVideoStarted()");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                DDLog.log("AdmobReward onRewardedVideoAdClosed()");
                // 激励视频关闭后立即重新加载
                DDAndroidClassImpl.this.ReloadRewardAd(0.0);
            }

            // The reward is only logged; nothing about it is forwarded to the game.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                DDLog.log("AdmobReward onRewarded()");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                DDLog.log("AdmobReward onRewardedVideoAdLeftApplication()");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                String ret = "AdmobReward onRewardedVideoAdFailedToLoad()  errorCode=" + errorCode;
                // Same retry policy as the interstitial: 20 s after a network error and 61 s for
                // every other code.
                double secondsToDelay = 61.0;
                if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    ret += " (AdRequest.ERROR_CODE_INTERNAL_ERROR)";
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    ret += " (AdRequest.ERROR_CODE_INVALID_REQUEST)";
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    secondsToDelay = 20.0;
                    ret += " (AdRequest.ERROR_CODE_NETWORK_ERROR)";
                } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    ret += " (AdRequest.ERROR_CODE_NO_FILL)";
                }
                DDLog.log(ret);

                DDAndroidClassImpl.this.ReloadRewardAd(secondsToDelay);
            }

            @Override
            public void onRewardedVideoCompleted() {
                DDLog.log("AdmobReward onRewardedVideoCompleted()");
            }
        });
        // RewardedVideoAd.loadAd doesn't return anything - you MUST wait for the callback
        // before attempting to show the ad
        ReloadRewardAd(0.0);
    }

    @Override
    public boolean onActivityBackPressed(Activity activity) {
        DDLog.log("DDAndroidClassImpl.onActivityBackPressed");
        // Returns Chartboost's result unchanged, so whether the press counts as handled is decided
        // by Chartboost.
        return Chartboost.onBackPressed();
    }

    @Override
    public void onApplicationAttachBaseContext(DDApplication app) {
        DDLog.log("DDAndroidClassImpl.onApplicationAttachBaseContext");
        //如果您使用自动应用事件日志记录功能，请确保在调用SDK“中”.init()之前调用FacebookSdk.setApplicationId(applicationId)。

        DDLog.log("准备设置FacebookSdk.setApplicationId=" + DDSettings.getAdmobFacebookAppID());
        // Runs from the application's attachBaseContext, which comes before its onCreate, so the
        // Facebook application ID is set before later SDK use.
        FacebookSdk.setApplicationId(DDSettings.getAdmobFacebookAppID());
    }

    /**
     * Created on the first LogEvent from the application instance and reused for every later
     * event.
     */
    private AppEventsLogger logger = null;

    @Override
    public void LogEvent(String eventName) {
        DDLog.log("DDAndroidClassImpl.LogEvent");
        if (logger == null)
            logger = AppEventsLogger.newLogger(DDApplication.getInstance());
        logger.logEvent(eventName);
    }


    /**
     * Package-private; onActivityCreate sets it and onReceiveNewIntent reads it.
     */
    Activity activity = null;




    public DDAndroidClassImpl() {
    }


    /**
     * 当Activity启动时将被调用
     */
    @Override
    public void onActivityStart(final Activity activity) {
        // Chartboost's start and stop calls follow the activity's start and stop.
        Chartboost.onStart(activity);
    }

    /**
     * 当Activity关闭时将被调用
     */
    @Override
    public void onActivityStop(final Activity activity) {
        Chartboost.onStop(activity);
    }


    @Override
    public void onShare(String text) {
        DDLog.log(UnityPlayer.currentActivity.getApplication().getPackageName());
        // The PNG is expected to be already at this name in the app-specific external files
        // directory; this method only builds a URI to it and does not write it.
        String filename = "forShare.png";


        File toSaveFile = new File(UnityPlayer.currentActivity.getExternalFilesDir(null), filename);
        DDLog.log(toSaveFile);


        DDLog.log(toSaveFile);

        String packageName = UnityPlayer.currentActivity.getApplication().getPackageName();

        // The authority is the package name plus ".forSharePng". It has to match a FileProvider
        // declared with that authority, or getUriForFile throws IllegalArgumentException.
        String forSharePngAuthority = packageName + ".forSharePng";

        Uri contentUri = FileProvider.getUriForFile(UnityPlayer.currentActivity, forSharePngAuthority, toSaveFile);
        DDLog.log(contentUri);

        // 分享图片到其他

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // 内容URI授与临时读取权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.setDataAndType(contentUri, UnityPlayer.currentActivity.getContentResolver().getType(contentUri));


        // The generic image type lets the chooser offer any app that accepts images; the file
        // itself travels through EXTRA_STREAM.
        shareIntent.setType("image/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "连接分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (shareIntent.resolveActivity(UnityPlayer.currentActivity.getPackageManager()) != null) {
            UnityPlayer.currentActivity.startActivity(Intent.createChooser(shareIntent, "分享"));
            DDLog.log("Starta Activity................................................");
        } else {
            // 此处要执行没有可以处理intent的程序
            shareIntent.setType("text/plain");
            UnityPlayer.currentActivity.startActivity(Intent.createChooser(shareIntent, "分享"));
        }

        DDLog.log("AAAAAAA");
}


    /**
     * 以只读方式打开当前 Intent 携带的 URI，随后立即关闭
     */
    @Override
    public void onReceiveNewIntent() {

        // Reads the Intent held by the activity field, so onActivityCreate must have run first; a
        // null data URI makes the method do nothing.
        Uri uri = activity.getIntent().getData();
        ParcelFileDescriptor pfd = null;
        if (uri != null) {
            try {
                // On FileNotFoundException the error is logged and the method returns. The finally
                // block still runs, but pfd is null then, so there is nothing to close. An
                // IOException from close is ignored.
                pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                DDLog.log(e);
                return;
            } finally {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                    }
                    pfd = null;
                }
            }
        }
    }
}
