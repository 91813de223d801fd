/*
 * Adapts the MoPub SDK to the internal ad callbacks for banner, interstitial, rewarded video and a
 * 250-high banner used as the native feed, and rejects splash. Each public load first runs
 * ADBoxRandomTest, which can fail the request at once or hand it to a normal_ method that builds
 * the MoPub object on the UI thread and keeps it in the MoPubAdMap singleton. The show and hide
 * methods, and the activity destroy hook, later reach those objects through that map. Fields
 * record the activity and slot of the latest interstitial and rewarded load, so a show acts on
 * whatever was loaded last. A show works only after a load has run for that type.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.WaterfallAd;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.ads.tuyooads.listener.InternalSplashListener;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.ads.tuyooads.utils.ADBoxRandomTest;
import com.ads.tuyooads.utils.SDKLog;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.util.Set;

/**
 * Holds per-instance state about the latest loads, while the ad objects, the per-slot rewarded
 * listeners and the "playing" marks live in MoPubAdMap. The normal_ load methods write the fields
 * before posting work to the UI thread, so a show called in between already sees the new slot.
 */
public class MoPubAds {

    private FrameLayout bannerFrameLayout;
    /**
     * Set back to false by each banner load and set to true by the first loaded or failed
     * callback. Later callbacks for the same banner are then dropped, so one load call yields at
     * most one result.
     */
    private boolean isBannerLoad = false;
    private boolean isBannerShow = false;
    private String interstitialSlotId;
    /**
     * Overwritten by every load that is given a non-null activity, whatever its ad type.
     * interstitialShow and rewardedVideoShow post their show calls to this activity.
     */
    private Activity mActivity;
    /**
     * Saved by the interstitial load so that interstitialShow can report a not-ready error. If no
     * load has run, it stays null and a failed show reports nothing.
     */
    private InternalInterstitialListener interstitialListener;
    private InternalRewardedVideosListener rewardedVideosListener;
    /**
     * Slot of the most recent rewarded load, and the only slot that rewardedVideoShow plays. It
     * stays null until a load with a non-null activity runs.
     */
    private String rewardedVideoSlotId;
    private FrameLayout nativeFeedFrameLayout;

    /**
     * Each activity lifecycle hook below logs and then passes the same activity to the matching
     * MoPub lifecycle method, which keeps the SDK in step with the host activity.
     */
    public void onActivityCreate(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityCreate: " + activity);
        MoPub.onCreate(activity);
    }

    public void onActivityDestory(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityDestory");
        // Destroys the banner, native feed and interstitial held in the map before MoPub's own
        // onDestroy, so no ad view outlives the activity that created it.
        MoPubAdMap.getInstance().destroyBannerAd();
        MoPubAdMap.getInstance().destroyNativeFeedAd();
        MoPubAdMap.getInstance().destroyInterstitialAd();
        MoPub.onDestroy(activity);
    }

    public void onActivityStart(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityStart");
        MoPub.onStart(activity);
    }

    public void onActivityResume(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityResume");
        MoPub.onResume(activity);
    }

    public void onActivityPause(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityPause");
        MoPub.onPause(activity);
    }

    public void onActivityStop(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityStop");
        MoPub.onStop(activity);
    }

    public void onActivityRestart(Activity activity) {
        SDKLog.i("Third SDK MoPubAds onActivityRestart");
        MoPub.onRestart(activity);
    }

    /**
     * Starts SDK setup through the random test. onNormal and onTimeout both go on to normal_init.
     * onError reports failure code 100011 to the listener without touching MoPub.
     */
    public void init(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> init");
                normal_init(config, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> init error");
                listener.onInitializationFailed(100011, "Random test init failed.", TuYooChannel.MOPUB);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> init time out");
                normal_init(config, listener);
            }
        });
    }

    /**
     * Runs MoPub.initializeSdk on the main looper whatever thread calls it. Success is reported
     * only from the SDK's finished callback, so the listener hears back asynchronously.
     */
    private void normal_init(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        // The try covers only creating the Handler and posting. The runnable runs later on the
        // main thread, so an exception thrown inside it does not reach this catch or code 2600001.
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK MoPubAds init call Init() " + config.getAppId());
                    // Uses the provider's app id as the ad unit for SDK setup and turns off
                    // legitimate-interest consent. Logging is DEBUG when config.isDebug() is true
                    // and NONE otherwise.
                    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(config.getAppId())
                            .withLegitimateInterestAllowed(false)
                            .withLogLevel(config.isDebug() ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
                            .build();
                    MoPub.initializeSdk(config.getActivity(), sdkConfiguration, new SdkInitializationListener() {
                        @Override
                        public void onInitializationFinished() {
                            SDKLog.i("Third SDK MoPubAds init success");
                            // The channel's SDK and adapter versions are written only after MoPub
                            // finishes initialising, before the listener is told that the channel
                            // is ready.
                            TuYooChannel.MOPUB.setSDKVersion(MoPubConstant.SDK_VERSION);
                            TuYooChannel.MOPUB.setAdapterVersion(MoPubConstant.ADAPTER_VERSION);
                            listener.onInitializationSuccess(TuYooChannel.MOPUB);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SDKLog.i("Third SDK MoPubAds init failed");
            listener.onInitializationFailed(2600001, e.getMessage(), TuYooChannel.MOPUB);
        }
    }

    /**
     * Banner entry point. A random-test error reports load failure code 100012 with network
     * "UNKNOWN", and the normal and timeout outcomes both run normal_bannerLoad. The config is
     * passed on only for its interval time.
     */
    public void bannerLoad(final Activity activity, final AdConfig config, final String slotId, final InternalBannerListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load banner");
                normal_bannerLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load banner error");
                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                listener.onInternalBannerLoadFailure(ad, "Random test load banner failed.", 100012);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load banner time out");
                normal_bannerLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Replaces any existing banner with a new 50-high MoPubView and starts its load. The view
     * itself is passed to onInternalBannerLoadSuccess for the caller to place. A null activity
     * fails synchronously with code 2600002 and changes no field.
     */
    private void normal_bannerLoad(Activity activity, AdConfig config, String slotId, InternalBannerListener listener) {
        SDKLog.i("Third SDK MoPubAds banner interval time: " + config.getBannerIntervalTime());
        if (activity != null) {
            mActivity = activity;
            // The flags are reset before the UI-thread task runs, so the first result callback of
            // the new banner is always forwarded.
            isBannerLoad = false;
            isBannerShow = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK MoPubAds banner call Destroy()");
                    // The previous banner is destroyed first, so the map holds at most one banner,
                    // and the old view's callbacks, which share the reset isBannerLoad flag, stop
                    // before the new one loads.
                    MoPubAdMap.getInstance().destroyBannerAd();

                    MoPubView banner = new MoPubView(activity);
                    banner.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                    // Autorefresh is on only for a positive interval. An interval of 30 enables
                    // it, while 0 or a negative value leaves the banner static after its first
                    // load. No interval value is passed to MoPub.
                    banner.setAutorefreshEnabled(config.getBannerIntervalTime() > 0);
                    banner.setBannerAdListener(new MoPubView.BannerAdListener() {
                        @Override
                        public void onBannerLoaded(@NonNull MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds banner onBannerLoaded");
                            // With autorefresh on, MoPub can call this again on every refresh. The
                            // flag forwards only the first loaded-or-failed result per load call,
                            // so a refresh that fails after a success is only logged.
                            if (!isBannerLoad) {
                                isBannerLoad = true;
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                listener.onInternalBannerLoadSuccess(ad, banner);
                            }
                        }

                        @Override
                        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                            SDKLog.i("Third SDK MoPubAds banner onBannerFailed errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                            if (!isBannerLoad) {
                                isBannerLoad = true;
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                listener.onInternalBannerLoadFailure(ad, errorCode.toString(), errorCode.getIntCode());
                            }
                        }

                        // Clicks are not gated by the flag, so every click on any refresh of this
                        // banner is forwarded.
                        @Override
                        public void onBannerClicked(MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds banner onBannerClicked");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            listener.onInternalBannerClicked(ad);
                        }

                        @Override
                        public void onBannerExpanded(MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds banner onBannerExpanded");
                        }

                        @Override
                        public void onBannerCollapsed(MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds banner onBannerCollapsed");
                        }
                    });
                    // The ad unit id must be set before loadAd, since the view loads whatever unit
                    // it holds at that point.
                    banner.setAdUnitId(slotId);
                    SDKLog.i("Third SDK MoPubAds banner call Load()");
                    banner.loadAd();

                    // The map stores the view after loading starts, so that bannerHide, a later
                    // banner load or the activity destroy hook can destroy it.
                    MoPubAdMap.getInstance().setBannerAd(slotId, banner);
                }
            });
        } else {
            SDKLog.i("Third SDK MoPubAds banner call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
            listener.onInternalBannerLoadFailure(ad, "MoPubAds banner failed to load", 2600002);
        }
    }

    /**
     * Destroys the banner instead of just hiding it, so showing a banner again needs a fresh
     * bannerLoad.
     */
    public void bannerHide() {
        SDKLog.i("Third SDK MoPubAds bannerHide");
        MoPubAdMap.getInstance().destroyBannerAd();
    }

    /**
     * Interstitial entry point. The config is not passed on. A random-test error reports load
     * failure code 100013, and the normal and timeout outcomes both go to normal_interstitialLoad.
     */
    public void interstitialLoad(Activity activity, AdConfig config, String slotId, InternalInterstitialListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load interstitial");
                normal_interstitialLoad(activity, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load interstitial error");
                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                listener.onInternalInterstitialLoadFailure(ad, "Random test load interstitial failed.", 100013);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load interstitial time out");
                normal_interstitialLoad(activity, slotId, listener);
            }
        });
    }

    /**
     * Records the slot and listener for interstitialShow, then creates and loads one
     * MoPubInterstitial on the UI thread, replacing the previous one in the map. A null activity
     * reports code 2600004 and leaves the saved slot and listener unchanged.
     */
    private void normal_interstitialLoad(Activity activity, String slotId, InternalInterstitialListener listener) {
        if (activity != null) {
            mActivity = activity;
            interstitialSlotId = slotId;
            interstitialListener = listener;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK MoPubAds interstitial call Destroy()");
                    // Destroying the previous interstitial first keeps one live interstitial in
                    // the map, so interstitialShow and the callbacks below always work on the
                    // latest one.
                    MoPubAdMap.getInstance().destroyInterstitialAd();

                    // The listener below captures this call's slotId and listener, so its
                    // callbacks report under the slot they were loaded with, even after a later
                    // load changes interstitialSlotId.
                    MoPubInterstitial interstitialAd = new MoPubInterstitial(activity, slotId);
                    interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                            SDKLog.i("Third SDK MoPubAds interstitial onInterstitialLoaded");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            listener.onInternalInterstitialLoadSuccess(ad);
                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            // A set play slot id means the failure happened while showing, not while loading
                            if (TextUtils.isEmpty(MoPubAdMap.getInstance().getInterstitialPlaySlotId(slotId))) {
                                SDKLog.i("Third SDK MoPubAds interstitial onInterstitialFailed errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialLoadFailure(ad, errorCode.toString(), errorCode.getIntCode());
                            } else {
                                SDKLog.i("Third SDK MoPubAds interstitial onInterstitialFailed play errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialDisplayError(ad, errorCode.toString(), errorCode.getIntCode());
                                MoPubAdMap.getInstance().setInterstitialPlaySlotId(slotId, null);
                            }
                            // In both branches the stored interstitial is destroyed and removed. A
                            // later interstitialShow therefore finds no ad and reports not ready
                            // until a new load runs.
                            if (MoPubAdMap.getInstance().getInterstitialAd(slotId) != null) {
                                MoPubAdMap.getInstance().getInterstitialAd(slotId).destroy();
                            }
                            MoPubAdMap.getInstance().setInterstitialAd(slotId, null);
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {
                            SDKLog.i("Third SDK MoPubAds interstitial onInterstitialShown");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            // Started is reported when MoPub shows the ad, and not when
                            // interstitialShow posts the show call.
                            listener.onInternalInterstitialDisplayStarted(ad);
                        }

                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {
                            SDKLog.i("Third SDK MoPubAds interstitial onInterstitialClicked");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            listener.onInternalInterstitialClicked(ad);
                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                            SDKLog.i("Third SDK MoPubAds interstitial onInterstitialDismissed");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            // The listener hears about the close first. Then the ad is destroyed
                            // and its map entry and play mark cleared, so each interstitial is
                            // shown at most once and the next show needs a new load.
                            listener.onInternalInterstitialClosed(ad);
                            if (MoPubAdMap.getInstance().getInterstitialAd(slotId) != null) {
                                MoPubAdMap.getInstance().getInterstitialAd(slotId).destroy();
                            }
                            MoPubAdMap.getInstance().setInterstitialAd(slotId, null);
                            MoPubAdMap.getInstance().setInterstitialPlaySlotId(slotId, null);
                        }
                    });
                    SDKLog.i("Third SDK MoPubAds interstitial call Load()");
                    interstitialAd.load();
                    MoPubAdMap.getInstance().setInterstitialAd(slotId, interstitialAd);
                }
            });
        } else {
            SDKLog.i("Third SDK MoPubAds interstitial call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
            listener.onInternalInterstitialLoadFailure(ad, "MoPubAds interstitial failed to load", 2600004);
        }
    }

    public void interstitialShow() {
        // This marks the slot as playing, and it happens before the readiness check.
        // onInterstitialFailed reads the mark to report a display error instead of a load failure.
        // The mark is cleared when the ad is not ready, on dismissal or on a failure while playing.
        MoPubAdMap.getInstance().setInterstitialPlaySlotId(interstitialSlotId, interstitialSlotId);
        // All four checks must pass to show: a saved listener, a saved activity, a stored
        // interstitial for the saved slot, and MoPub reporting it ready. If any check fails, the
        // else branch clears the mark and reports a display error.
        if (interstitialListener != null && mActivity != null && MoPubAdMap.getInstance().getInterstitialAd(interstitialSlotId) != null && MoPubAdMap.getInstance().getInterstitialAd(interstitialSlotId).isReady()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK MoPubAds interstitial call Show()");
                    // This runs later on the UI thread and reads interstitialSlotId and the map at
                    // that point, not at the time it was posted.
                    MoPubAdMap.getInstance().getInterstitialAd(interstitialSlotId).show();
                }
            });
        } else {
            SDKLog.i("Third SDK MoPubAds interstitial not load(No Ready)");
            MoPubAdMap.getInstance().setInterstitialPlaySlotId(interstitialSlotId, null);
            if (interstitialListener != null) {
                InternalAd ad = new InternalAd.Builder().withSoltId(interstitialSlotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                // Code 2600005 means the interstitial was not ready. It is sent only when a
                // listener was saved, so calling show before any load makes no callback at all.
                interstitialListener.onInternalInterstitialDisplayError(ad, "MoPubAds interstitial not load(No Ready)", 2600005);
            }

        }
    }

    /**
     * Like bannerHide, this destroys the interstitial, so it cannot be shown again without
     * reloading.
     */
    public void interstitialHide() {
        SDKLog.i("Third SDK MoPubAds interstitialHide");
        MoPubAdMap.getInstance().destroyInterstitialAd();
    }

    /**
     * The parameter named mActivity shadows the field of the same name. It is the activity
     * argument passed on to normal_rewardedVideoLoad, and the field is assigned only there.
     */
    public void rewardedVideoLoad(Activity mActivity, AdConfig config, String slotId, InternalRewardedVideosListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load rewardedVideo");
                normal_rewardedVideoLoad(mActivity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load rewardedVideo error");
                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                // A random-test error reports failure code 100014. The normal and timeout outcomes
                // both start the real load.
                listener.onInternalRewardedVideoLoadFailure(ad, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load rewardedVideo time out");
                normal_rewardedVideoLoad(mActivity, config, slotId, listener);
            }
        });
    }

    /**
     * Rewarded videos have no per-ad object. MoPub exposes static calls keyed by ad unit id, so
     * this keeps the latest slot, registers the listener for that slot in the map and asks MoPub
     * to load it. A null activity reports code 2600007.
     */
    private void normal_rewardedVideoLoad(Activity activity, AdConfig config, String slotId, InternalRewardedVideosListener listener) {
        if (activity != null) {
            mActivity = activity;
            rewardedVideoSlotId = slotId;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // MoPub holds a single rewarded listener for the whole process, and this call
                    // replaces any earlier one. Each callback therefore looks up the internal
                    // listener by its adUnitId in the map, which lets one installed listener serve
                    // every slot.
                    MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
                        @Override
                        public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                            if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoLoadSuccess: " + adUnitId);
                                InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoLoadSuccess(ad);
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoLoadSuccess no listener: " + adUnitId);
                            }
                        }

                        @Override
                        public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                            // A failure that arrives while the slot carries a play mark is treated
                            // as belonging to the playback, not to the load. Only the mark is
                            // cleared, and the slot's listener stays registered.
                            if (TextUtils.isEmpty(MoPubAdMap.getInstance().getRewardedVideosPlaySlotId(adUnitId))) {
                                if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                    SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoLoadFailure: " + adUnitId + ", errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                                    InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                    MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoLoadFailure(ad, errorCode.toString(), errorCode.getIntCode());
                                } else {
                                    SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoLoadFailure no listener: " + adUnitId + ", errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                                }
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoLoadFailure playing error: " + adUnitId + ", errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                                MoPubAdMap.getInstance().setRewardedVideosPlaySlotId(adUnitId, null);
                            }
                        }

                        @Override
                        public void onRewardedVideoStarted(@NonNull String adUnitId) {
                            if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoStarted: " + adUnitId);
                                InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoDisplayStarted(ad);
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoStarted no listener: " + adUnitId);
                            }
                        }

                        @Override
                        public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                            if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoPlaybackError: " + adUnitId + ", errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                                InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoDisplayError(ad, errorCode.toString(), errorCode.getIntCode());
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoPlaybackError no listener: " + adUnitId + ", errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                            }
                            // After a playback error the play mark and the slot's listener are
                            // both removed. Later callbacks for this unit only log "no listener"
                            // until the next rewardedVideoLoad registers a listener again.
                            MoPubAdMap.getInstance().setRewardedVideosPlaySlotId(adUnitId, null);
                            MoPubAdMap.getInstance().setRewardedVideosListener(adUnitId, null);
                        }

                        @Override
                        public void onRewardedVideoClicked(@NonNull String adUnitId) {
                            if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoClicked: " + adUnitId);
                                InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoClicked(ad);
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoClicked no listener: " + adUnitId);
                            }
                        }

                        @Override
                        public void onRewardedVideoClosed(@NonNull String adUnitId) {
                            if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoClosed: " + adUnitId);
                                InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoClosed(ad);
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoClosed no listener: " + adUnitId);
                            }
                            // Closing ends the cycle the same way as a playback error. The
                            // listener is told first and then unregistered, so a completion
                            // reported after the close would find no listener.
                            MoPubAdMap.getInstance().setRewardedVideosPlaySlotId(adUnitId, null);
                            MoPubAdMap.getInstance().setRewardedVideosListener(adUnitId, null);
                        }

                        @Override
                        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                            SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoCompleted: " + adUnitIds);
                            // MoPub reports completion for a set of ad unit ids. The break makes
                            // only the first id in the set's iteration order get events, so for
                            // {A, B} only A's listener is told. Completed is always sent before
                            // rewarded, and the reward's amount and type are not forwarded.
                            if (!adUnitIds.isEmpty()) {
                                for (String adUnitId : adUnitIds) {
                                    if (MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId) != null) {
                                        SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoCompleted: " + adUnitId);
                                        InternalAd ad = new InternalAd.Builder().withSoltId(adUnitId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                                        MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoDisplayCompleted(ad);
                                        MoPubAdMap.getInstance().getRewardedVideosListener(adUnitId).onInternalRewardedVideoRewarded(ad);
                                    } else {
                                        SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoCompleted no listener: " + adUnitId);
                                    }
                                    break;
                                }
                            } else {
                                SDKLog.i("Third SDK MoPubAds rewardedVideo onRewardedVideoCompleted no adUnitIds");
                            }
                        }
                    });

                    // The load is requested before the listener is stored, but both steps run in
                    // this same UI-thread task. A later load on the same slot overwrites the
                    // stored listener.
                    MoPubRewardedVideos.loadRewardedVideo(slotId);
                    MoPubAdMap.getInstance().setRewardedVideosListener(slotId, listener);
                }
            });
        } else {
            SDKLog.i("Third SDK MoPubAds rewardedVideo call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
            listener.onInternalRewardedVideoLoadFailure(ad, "MoPubAds rewardedVideos failed to load", 2600007);
        }
    }

    /**
     * Plays only the slot of the latest rewarded load. The show runs on the UI thread and relies
     * on MoPub's own ready check.
     */
    public void rewardedVideoShow() {
        // This marks the slot as playing before the readiness check, and a not-ready show clears
        // it again. While it is set, onRewardedVideoLoadFailure only logs and clears it, and the
        // listener receives no load failure.
        MoPubAdMap.getInstance().setRewardedVideosPlaySlotId(rewardedVideoSlotId, rewardedVideoSlotId);
        // An empty or null saved slot, a missing activity, or MoPub having no loaded video for the
        // slot all count as not ready.
        if (mActivity != null && !TextUtils.isEmpty(rewardedVideoSlotId) && MoPubRewardedVideos.hasRewardedVideo(rewardedVideoSlotId)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK MoPubAds rewardedVideo call show()");
                    // The slot field is read again when this runs on the UI thread, so a load that
                    // runs in between changes which slot is shown.
                    MoPubRewardedVideos.showRewardedVideo(rewardedVideoSlotId);
                }
            });
        } else {
            SDKLog.i("Third SDK MoPubAds rewardedVideo not load(No Ready)");
            MoPubAdMap.getInstance().setRewardedVideosPlaySlotId(rewardedVideoSlotId, null);
            if (MoPubAdMap.getInstance().getRewardedVideosListener(rewardedVideoSlotId) != null) {
                InternalAd ad = new InternalAd.Builder().withSoltId(rewardedVideoSlotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                // Code 2600008 is sent only if a listener is still registered for the slot. After
                // a close or playback error has unregistered it, a second show fails with no
                // callback.
                MoPubAdMap.getInstance().getRewardedVideosListener(rewardedVideoSlotId).onInternalRewardedVideoDisplayError(ad, "MoPubAds rewardedVideos not load(No Ready)", 2600008);
            }
        }
    }

    /**
     * Only logs. A rewarded video cannot be dismissed from here, and its listener and play mark
     * remain until MoPub reports a close or an error.
     */
    public void rewardedVideoHide() {
        SDKLog.i("Third SDK MoPubAds rewardedVideoHide");
    }

    /**
     * MoPub splash ads are not supported. The request fails at once with WaterfallAd.NOT_SUPPORTED
     * and nothing is created or loaded.
     */
    public void splashLoad(Activity activity, AdConfig config, String slotId, InternalSplashListener listener) {
        SDKLog.i("Third SDK MoPubAds splash error: not support adtype");
        InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
        listener.onInternalSplashError(ad, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

    /**
     * Native feed entry point, built on a MoPub banner view rather than a native ad. A random-test
     * error reports failure code 100014 through onInternalNativeFeedLoadFailure, and the normal
     * and timeout outcomes both go to normal_nativeFeedLoad.
     */
    public void nativeFeedLoad(Activity activity, AdConfig config, String slotId, InternalNativeFeedListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load nativeFeed");
                normal_nativeFeedLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load nativeFeed error");
                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                listener.onInternalNativeFeedLoadFailure(ad, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK MoPubAds ADBoxRandomTest >> load nativeFeed time out");
                normal_nativeFeedLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Same flow as the banner load, but with a 250-high view, autorefresh off and no once-only
     * flag. Every loaded or failed callback is forwarded, and with refresh off the view normally
     * produces a single result. A null activity reports code 2600010.
     */
    private void normal_nativeFeedLoad(Activity activity, AdConfig config, String slotId, InternalNativeFeedListener listener) {
        if (activity != null) {
            mActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK MoPubAds nativeFeed call Destroy()");
                    // The previous native feed view is destroyed first, so the map keeps one and
                    // the old view's callbacks stop.
                    MoPubAdMap.getInstance().destroyNativeFeedAd();

                    MoPubView banner = new MoPubView(activity);
                    banner.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
                    banner.setAutorefreshEnabled(false);
                    banner.setBannerAdListener(new MoPubView.BannerAdListener() {
                        @Override
                        public void onBannerLoaded(@NonNull MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds nativeFeed onBannerLoaded");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            // The loaded MoPubView goes to the listener, which places it in its
                            // own layout.
                            listener.onInternalNativeFeedLoadSuccess(ad, banner);
                        }

                        @Override
                        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                            SDKLog.i("Third SDK MoPubAds nativeFeed onBannerFailed errMsg: " + errorCode.toString() + ", errCode: " + errorCode.getIntCode());
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            listener.onInternalNativeFeedLoadFailure(ad, errorCode.toString(), errorCode.getIntCode());
                        }

                        @Override
                        public void onBannerClicked(MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds nativeFeed onBannerClicked");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
                            listener.onInternalNativeFeedClicked(ad);
                        }

                        @Override
                        public void onBannerExpanded(MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds nativeFeed onBannerExpanded");
                        }

                        @Override
                        public void onBannerCollapsed(MoPubView banner) {
                            SDKLog.i("Third SDK MoPubAds nativeFeed onBannerCollapsed");
                        }
                    });
                    banner.setAdUnitId(slotId);
                    SDKLog.i("Third SDK MoPubAds nativeFeed call Load()");
                    banner.loadAd();

                    // Stored after loadAd so that nativeFeedHide, the next native feed load or the
                    // activity destroy hook can destroy the view.
                    MoPubAdMap.getInstance().setNativeFeedAd(slotId, banner);
                }
            });
        } else {
            SDKLog.i("Third SDK MoPubAds nativeFeed call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.MOPUB).withNetworkName("UNKNOWN").build();
            listener.onInternalNativeFeedLoadFailure(ad, "MoPubAds nativeFeed failed to load", 2600010);
        }
    }

    /**
     * Destroys the native feed view rather than hiding it, so it has to be loaded again before it
     * can be shown.
     */
    public void nativeFeedHide() {
        SDKLog.i("Third SDK MoPubAds nativeFeedHide");
        MoPubAdMap.getInstance().destroyNativeFeedAd();
    }
}
