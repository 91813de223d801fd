/*
 * Wraps the Unity Ads SDK behind the program's internal listeners for banner, interstitial and
 * rewarded video ads, and reports splash and native feed as unsupported. Each public init and load
 * call first goes through ADBoxRandomTest.randomTest: its onNormal and onTimeout paths run the
 * matching normal_ method, while onError reports a failure with a 1000xx code. Interstitial and
 * rewarded loads succeed only when UnityAds.isReady already reports the placement ready. They then
 * register one IUnityAdsListener per slot in the shared UnityListenerMap and keep the slot,
 * listener and activity in fields that the show methods read, so a load must come before its show.
 * The show methods set a playing mark in UnityListenerMap just before UnityAds.show, and the
 * unfiltered onUnityAdsError callbacks use that mark to tell display errors from load failures.
 */
package com.ads.tuyooads.third;

import android.app.Activity;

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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Holds one adapter's state: the live banner view, plus the slot and listener of the latest ready
 * interstitial and rewarded load. These fields are shared by the load methods, the show methods
 * and every IUnityAdsListener created here.
 */
public class Unity {

    //Banner
    private BannerView bannerAd;
    //Interstitial
    private InternalInterstitialListener interstitialListener;
    //Video
    private InternalRewardedVideosListener rewardedVideosListener;

    /**
     * Activity that the show methods use for runOnUiThread and UnityAds.show. It is set by
     * onActivityCreate, by a banner load with a non-null activity, and by each ready interstitial
     * or rewarded load, which stores whatever activity it was given.
     */
    private Activity mActivity;

    /**
     * Placement id of the latest ready interstitial load. The interstitial callbacks filter
     * incoming placement ids against this field, and the rewarded error callback passes it to
     * isInterstitialPlaying.
     */
    private String interstitialSlotId;
    /**
     * Placement id of the latest ready rewarded load. The rewarded callbacks filter on it, and the
     * interstitial error callback uses it to see whether a rewarded video is playing.
     */
    private String rewardedVideosSlotId;

    /**
     * Only records the activity. The SDK itself is initialized in initSdk, with the activity that
     * ProviderConfig supplies.
     */
    public void onActivityCreate(Activity activity) {
        SDKLog.i("Third SDK unity Ads onActivityCreate: " + activity);
        this.mActivity = activity;
    }

    /**
     * Tears down only the banner view. Listeners added with UnityAds.addListener for interstitial
     * and rewarded slots stay registered.
     */
    public void onActivityDestory(Activity activity) {
        SDKLog.i("Third SDK unity Ads onActivityDestory");
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * The real initialization runs on both onNormal and onTimeout. Only onError skips it and
     * reports failure code 100011 to the listener.
     */
    public void initSdk(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> init");
                normal_initSdk(config,listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> init error");
                listener.onInitializationFailed(100011,"Random test init failed.",TuYooChannel.UNITY);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> init time out");
                normal_initSdk(config,listener);
            }
        });
    }

    /**
     * Success is reported as soon as UnityAds.initialize returns without throwing; nothing here
     * waits for the SDK to finish initializing. The SDK and adapter versions from UnityConstant
     * are stored on the UNITY channel only on this path.
     */
    private void normal_initSdk(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        try {
            SDKLog.i("Third SDK unity Ads init call Init()");
            // The third argument passes config.isDebug() to the SDK as its test mode flag, and the
            // app id is used as the Unity game id.
            UnityAds.initialize(config.getActivity(), config.getAppId(), config.isDebug());
            TuYooChannel.UNITY.setSDKVersion(UnityConstant.SDK_VERSION);
            TuYooChannel.UNITY.setAdapterVersion(UnityConstant.ADAPTER_VERSION);
            SDKLog.i("Third SDK unity Ads init success");
            listener.onInitializationSuccess(TuYooChannel.UNITY);
        } catch (Exception e) {
            SDKLog.i("Third SDK unity Ads init failed");
            e.printStackTrace();
            // Reached by an Exception from initialize, the version setters or the success call. It
            // reports code 1200001 with e.getMessage(), which may be null.
            listener.onInitializationFailed(1200001, e.getMessage(), TuYooChannel.UNITY);
        }
    }

    /**
     * Same gate as initSdk: onError reports load failure 100012 with an ad for this slot, and the
     * other two outcomes run normal_bannerLoad. adConfig is passed on only to be logged.
     */
    public void bannerLoad(final Activity activity, final AdConfig adConfig, final String slotId, final InternalBannerListener bannerListener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load banner");
                normal_bannerLoad(activity,adConfig,slotId,bannerListener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load banner error");
                // Every InternalAd built in this class carries the slot, the UNITY channel and the
                // network name "UNKNOWN", so callers cannot tell which network filled the ad.
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.UNITY)
                        .withNetworkName("UNKNOWN")
                        .build();
                bannerListener.onInternalBannerLoadFailure(internalAd, "Random test load banner failed.", 100012);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load banner time out");
                normal_bannerLoad(activity,adConfig,slotId,bannerListener);
            }
        });
    }

    /**
     * The banner interval from adConfig is only logged. With a non-null activity, the view is
     * built and loaded inside a Runnable for the UI thread, so the result always comes later
     * through the BannerView listener rather than as a return value.
     */
    private void normal_bannerLoad(final Activity activity, final AdConfig adConfig, final String slotId, final InternalBannerListener bannerListener) {
        SDKLog.i("Third SDK unity Ads banner interval time: " + adConfig.getBannerIntervalTime());
        if (activity != null) {
            // Kept so that later interstitial or rewarded shows have an activity even if no
            // full-screen load has stored one.
            this.mActivity = activity;

            // runOnUiThread runs the Runnable at once when called on the UI thread and posts it
            // otherwise. In the posted case, bannerAd changes after this method has already
            // returned.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Destroying the previous view before overwriting the field keeps an older
                    // banner from staying alive with its listener still reporting.
                    if (bannerAd != null) {
                        SDKLog.i("Third SDK unity Ads Banner destroy ");
                        bannerAd.destroy();
                    }

                    // Fixed 320 by 50 size; slotId is used directly as the Unity placement id.
                    bannerAd = new BannerView(activity, slotId, new UnityBannerSize(320, 50));
                    // This listener captures the slotId and bannerListener of this load. Each
                    // banner therefore reports to the caller that loaded it, unlike the
                    // interstitial and rewarded listeners, which read the shared fields.
                    bannerAd.setListener(new BannerView.IListener() {
                        @Override
                        public void onBannerLoaded(BannerView bannerView) {
                            SDKLog.i("Third SDK unity Ads Banner onBannerLoaded");
                            InternalAd internalAd = new InternalAd.Builder()
                                    .withSoltId(slotId)
                                    .withChannel(TuYooChannel.UNITY)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            // The BannerView itself goes to the caller; nothing in this class adds
                            // it to a layout.
                            bannerListener.onInternalBannerLoadSuccess(internalAd, bannerView);
                        }

                        @Override
                        public void onBannerClick(BannerView bannerView) {
                            // Clicks are forwarded to bannerListener, but leaving the application
                            // is not.
                            SDKLog.i("Third SDK unity Ads Banner onBannerClick");
                            InternalAd internalAd = new InternalAd.Builder()
                                    .withSoltId(slotId)
                                    .withChannel(TuYooChannel.UNITY)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            bannerListener.onInternalBannerClicked(internalAd);
                        }

                        @Override
                        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                            SDKLog.i("Third SDK unity Ads Banner onBannerFailedToLoad: errorMsg: " + bannerErrorInfo.errorMessage + ", errorCode: " + bannerErrorInfo.errorCode);
                            InternalAd internalAd = new InternalAd.Builder()
                                    .withSoltId(slotId)
                                    .withChannel(TuYooChannel.UNITY)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            // The message joins the SDK message and code with "::", so a message m
                            // with code c arrives as "m::c". Internal code 1200002 is shared with
                            // the null-activity failure below, so callers cannot tell these two
                            // cases apart by code.
                            bannerListener.onInternalBannerLoadFailure(internalAd, bannerErrorInfo.errorMessage + "::" + bannerErrorInfo.errorCode, 1200002);
                        }

                        @Override
                        public void onBannerLeftApplication(BannerView bannerView) {
                            // Only logged; bannerListener has no callback for this event.
                            SDKLog.i("Third SDK unity Ads Banner onBannerLeftApplication");
                        }
                    });
                    SDKLog.i("Third SDK unity Ads Banner load ");
                    // Called after setListener, so load events have a listener to reach.
                    bannerAd.load();
                }
            });
        } else {
            // Without an activity no BannerView can be built, so failure 1200002 is reported at
            // once on the calling thread.
            SDKLog.i("Third SDK unity Ads call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.UNITY)
                    .withNetworkName("UNKNOWN")
                    .build();
            bannerListener.onInternalBannerLoadFailure(internalAd, "UnityAds banner failed to load", 1200002);
        }
    }

    /**
     * The banner is hidden by destroying the view, not by changing its visibility, so showing a
     * banner again takes another bannerLoad.
     */
    public void bannerHide() {
        SDKLog.i("Third SDK unity Ads bannerHide");
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * onError reports load failure 100013. adConfig is not passed on, because the interstitial
     * path reads nothing from it.
     */
    public void interstitialLoad(final Activity activity, final AdConfig adConfig, final String slotId,final InternalInterstitialListener interstitialListener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load interstitial");
                normal_interstitialLoad(activity,slotId,interstitialListener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load interstitial error");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.UNITY)
                        .withNetworkName("UNKNOWN")
                        .build();
                interstitialListener.onInternalInterstitialLoadFailure(internalAd, "Random test load interstitial failed.", 100013);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load interstitial time out");
                normal_interstitialLoad(activity,slotId,interstitialListener);
            }
        });
    }

    /**
     * No ad is requested from the SDK here. Load success only means UnityAds.isReady already
     * reports the placement ready; otherwise failure 1200003 is reported at once. On success it
     * replaces the registered IUnityAdsListener for this slot and records the slot, listener and
     * activity for interstitialShow.
     */
    private void normal_interstitialLoad(final Activity activity, final String slotId, final InternalInterstitialListener interstitialListener) {
        if (UnityAds.isReady(slotId)) {
            // Drop the listener of the slot loaded before, which would also report this slot
            if (UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(interstitialSlotId) != null) {
                UnityAds.removeListener(UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(interstitialSlotId));
                // Clearing the map entry keeps the map matching the set of listeners actually
                // registered with UnityAds.
                UnityListenerMap.getInstance().setIUnityAdsListenerInMap(interstitialSlotId, null);
            }
            // The fields are replaced only after the previous slot's listener is removed, because
            // that step looks it up by interstitialSlotId, which still names the previous slot at
            // that point.
            this.mActivity = activity;
            this.interstitialSlotId = slotId;
            this.interstitialListener = interstitialListener;
            // Drop the listener registered earlier for this slot before adding a new one
            if (UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId) != null) {
                SDKLog.i("Third SDK unity Ads interstitial listener map: " + UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId));
                UnityAds.removeListener(UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId));
                UnityListenerMap.getInstance().setIUnityAdsListenerInMap(slotId, null);
            } else {
                SDKLog.i("Third SDK unity Ads interstitial listener map: " + UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId));
            }
            // The listener captures this load's slotId for the InternalAds in its finish and error
            // paths. Its placement filter reads the interstitialSlotId field each time a callback
            // runs.
            IUnityAdsListener listener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {

                    // Readiness is only logged, since load success was already reported when this
                    // listener was registered.
                    if (placementId.equals(interstitialSlotId)) {
                        SDKLog.i("Third SDK unity Ads interstitial listener onUnityAdsReady: " + placementId);
                    }
                }

                @Override
                public void onUnityAdsStart(String placementId) {

                    // Start builds the ad from the incoming placementId, which the check above
                    // makes equal to interstitialSlotId.
                    if (placementId.equals(interstitialSlotId)) {
                        if (Unity.this.interstitialListener != null) {
                            SDKLog.i("Third SDK unity Ads interstitial listener onUnityAdsStart: " + placementId);
                            InternalAd internalAd = new InternalAd.Builder()
                                    .withSoltId(placementId)
                                    .withChannel(TuYooChannel.UNITY)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            Unity.this.interstitialListener.onInternalInterstitialDisplayStarted(internalAd);
                        } else {
                            SDKLog.i("Third SDK unity Ads interstitial no listener onUnityAdsStart: " + placementId);
                        }
                    }
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                    if (placementId.equals(interstitialSlotId)) {
                        // The show has ended, so a later onUnityAdsError is no display error.
                        UnityListenerMap.getInstance().setInterstitialPlayingSlotId(null);
                        // COMPLETED fires display-completed and then closed, in that order;
                        // interstitials have no reward callback.
                        if (finishState == UnityAds.FinishState.COMPLETED) {
                            if (Unity.this.interstitialListener != null) {
                                SDKLog.i("Third SDK unity Ads interstitial listener onUnityAdsFinish: " + "COMPLETED" + " " + placementId);

                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(slotId)
                                        .withChannel(TuYooChannel.UNITY)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                Unity.this.interstitialListener.onInternalInterstitialDisplayCompleted(internalAd);
                                Unity.this.interstitialListener.onInternalInterstitialClosed(internalAd);
                            } else {
                                SDKLog.i("Third SDK unity Ads interstitial no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            }
                        } else if (finishState == UnityAds.FinishState.SKIPPED) {
                            SDKLog.i("Third SDK unity Ads interstitial no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            // A skip closes the ad with no display-completed callback.
                            if (Unity.this.interstitialListener != null) {
                                SDKLog.i("Third SDK unity Ads interstitial listener onUnityAdsFinish: " + "SKIPPED" + " " + placementId);
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(slotId)
                                        .withChannel(TuYooChannel.UNITY)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                Unity.this.interstitialListener.onInternalInterstitialClosed(internalAd);
                            } else {
                                SDKLog.i("Third SDK unity Ads interstitial no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            }
                        } else if (finishState == UnityAds.FinishState.ERROR) {
                            // A playback ERROR becomes display error 1200004. No closed callback
                            // follows it.
                            if (Unity.this.interstitialListener != null) {
                                SDKLog.i("Third SDK unity Ads interstitial listener onUnityAdsFinish: " + "ERROR" + " " + placementId);
                                UnityListenerMap.getInstance().setInterstitialPlayingSlotId(null);
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(slotId)
                                        .withChannel(TuYooChannel.UNITY)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                Unity.this.interstitialListener.onInternalInterstitialDisplayError(internalAd, "UnityAds interstitial failed to show", 1200004);
                            } else {
                                SDKLog.i("Third SDK unity Ads interstitial no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            }
                        }
                    }
                }

                // This callback has no slot filter. The playing mark set in interstitialShow
                // decides the meaning: while it is set, the error is a display error (1200004) and
                // the mark is cleared; while a rewarded video plays, it is the rewarded video's;
                // otherwise it is reported as a load failure (1200003).
                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                    SDKLog.i("Third SDK unity Ads interstitial listener onUnityAdsError " + message + ", error:" + unityAdsError);
                    // Each interstitial and rewarded listener receives every SDK error. With no
                    // show in progress, one SDK error is reported as interstitial load failure
                    // 1200003 here and as rewarded load failure 1200006 by the rewarded listener.
                    // After the mark is cleared here, a further error with no new show takes the
                    // load-failure branch.
                    if (UnityListenerMap.getInstance().isInterstitialPlaying(interstitialSlotId)) {
                        UnityListenerMap.getInstance().setInterstitialPlayingSlotId(null);
                        InternalAd internalAd = new InternalAd.Builder()
                                .withSoltId(slotId)
                                .withChannel(TuYooChannel.UNITY)
                                .withNetworkName("UNKNOWN")
                                .build();
                        Unity.this.interstitialListener.onInternalInterstitialDisplayError(internalAd, message, 1200004);
                    } else if (!UnityListenerMap.getInstance().isRewardedVideoPlaying(rewardedVideosSlotId)) {
                        InternalAd internalAd = new InternalAd.Builder()
                                .withSoltId(slotId)
                                .withChannel(TuYooChannel.UNITY)
                                .withNetworkName("UNKNOWN")
                                .build();
                        Unity.this.interstitialListener.onInternalInterstitialLoadFailure(internalAd, message, 1200003);
                    }

                }
            };
            // Later loads find this listener through its map entry and remove it. Without the
            // entry, listeners would pile up in UnityAds and each event that passes the filter
            // would be reported once per listener.
            UnityListenerMap.getInstance().setIUnityAdsListenerInMap(slotId, listener);
            UnityAds.addListener(listener);
            SDKLog.i("Third SDK unity Ads interstitial load ");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.UNITY)
                    .withNetworkName("UNKNOWN")
                    .build();
            // Reported on the same thread as the load call, before any show.
            interstitialListener.onInternalInterstitialLoadSuccess(internalAd);
        } else {
            SDKLog.i("Third SDK unity Ads interstitial load failed, ErrorMsg: UnityAds interstitial failed to load,ErrorCode: 1200003");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.UNITY)
                    .withNetworkName("UNKNOWN")
                    .build();
            // A placement that is not yet ready fails at once with 1200003; nothing here retries
            // or waits for onUnityAdsReady.
            interstitialListener.onInternalInterstitialLoadFailure(internalAd, "UnityAds interstitial failed to load", 1200003);
        }
    }

    /**
     * Needs a ready load first: mActivity must be set and the stored slot must still be ready.
     * Otherwise display error 1200005 is reported, but only when some load has already stored a
     * listener.
     */
    public void interstitialShow() {
        if (mActivity != null && UnityAds.isReady(interstitialSlotId)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK unity Ads interstitial call Show()");
                    // Setting the playing mark on the UI thread just before show makes an SDK
                    // error raised by this show count as a display error in onUnityAdsError.
                    // onUnityAdsFinish clears the mark when the show ends.
                    UnityListenerMap.getInstance().setInterstitialPlayingSlotId(interstitialSlotId);
                    UnityAds.show(mActivity, interstitialSlotId);
                }
            });
        } else {
            // With no stored listener there is no one to report to, so a failed show passes
            // silently.
            if (interstitialListener != null) {
                SDKLog.i("Third SDK unity Ads interstitial not load(No Ready)");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(interstitialSlotId)
                        .withChannel(TuYooChannel.UNITY)
                        .withNetworkName("UNKNOWN")
                        .build();
                interstitialListener.onInternalInterstitialDisplayError(internalAd, "UnityAds interstitial not load(No Ready)", 1200005);
            }
        }
    }


    /**
     * onError reports load failure 100014. adConfig is not passed on to the rewarded path.
     */
    public void rewardedVideoLoad(final Activity activity, final AdConfig adConfig, final String slotId, final InternalRewardedVideosListener rewardedVideosListener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load rewardedVideo");
                normal_rewardedVideoLoad(activity,slotId,rewardedVideosListener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load rewardedVideo error");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.UNITY)
                        .withNetworkName("UNKNOWN")
                        .build();
                rewardedVideosListener.onInternalRewardedVideoLoadFailure(internalAd, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK unity Ads ADBoxRandomTest >> load rewardedVideo time out");
                normal_rewardedVideoLoad(activity,slotId,rewardedVideosListener);
            }
        });

    }

    /**
     * Mirrors normal_interstitialLoad with the rewarded fields, code 1200006 for load failures and
     * 1200007 for display errors. Its start and finish callbacks build ads from placementId, while
     * its error callback uses rewardedVideosSlotId.
     */
    private void normal_rewardedVideoLoad(final Activity activity, final String slotId, final InternalRewardedVideosListener rewardedVideosListener) {
        if (UnityAds.isReady(slotId)) {
            // Drop the listener of the slot loaded before, which would also report this slot
            if (UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(rewardedVideosSlotId) != null) {
                UnityAds.removeListener(UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(rewardedVideosSlotId));
                UnityListenerMap.getInstance().setIUnityAdsListenerInMap(rewardedVideosSlotId, null);
            }
            // As in the interstitial path, the fields change only after the old slot's listener is
            // removed, because that lookup needs the previous rewardedVideosSlotId.
            this.mActivity = activity;
            this.rewardedVideosListener = rewardedVideosListener;
            this.rewardedVideosSlotId = slotId;
            // Drop the listener registered earlier for this slot before adding a new one
            if (UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId) != null) {
                SDKLog.i("Third SDK unity Ads rewardedVideo listener map: " + UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId));
                UnityAds.removeListener(UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId));
                UnityListenerMap.getInstance().setIUnityAdsListenerInMap(slotId, null);
            } else {
                SDKLog.i("Third SDK unity Ads rewardedVideo listener map: " + UnityListenerMap.getInstance().getIUnityAdsListenerFromMap(slotId));
            }
            // The filters in this listener read rewardedVideosSlotId when each callback runs, so
            // the stored slot decides which placement it reports.
            IUnityAdsListener listener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {

                    if (placementId.equals(rewardedVideosSlotId)) {
                        SDKLog.i("Third SDK unity Ads rewardedVideo listener onUnityAdsReady: " + placementId);
                    }
                }

                @Override
                public void onUnityAdsStart(String placementId) {

                    if (placementId.equals(rewardedVideosSlotId)) {
                        // Start is forwarded only when a rewarded listener is stored; otherwise it
                        // is just logged.
                        if (Unity.this.rewardedVideosListener != null) {
                            SDKLog.i("Third SDK unity Ads rewardedVideo listener onUnityAdsStart: " + placementId);
                            InternalAd internalAd = new InternalAd.Builder()
                                    .withSoltId(placementId)
                                    .withChannel(TuYooChannel.UNITY)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            Unity.this.rewardedVideosListener.onInternalRewardedVideoDisplayStarted(internalAd);
                        } else {
                            SDKLog.i("Third SDK unity Ads rewardedVideo no listener onUnityAdsStart: " + placementId);
                        }
                    }
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                    if (placementId.equals(rewardedVideosSlotId)) {
                        // The show has ended, so a later onUnityAdsError is no display error.
                        UnityListenerMap.getInstance().setRewardedVideoPlayingSlotId(null);
                        // COMPLETED is the only state that grants a reward: display-completed,
                        // rewarded and closed fire in that order, so a caller sees the reward
                        // before the close.
                        if (finishState == UnityAds.FinishState.COMPLETED) {
                            if (Unity.this.rewardedVideosListener != null) {
                                SDKLog.i("Third SDK unity Ads rewardedVideo listener onUnityAdsFinish: " + "COMPLETED" + " " + placementId);
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(placementId)
                                        .withChannel(TuYooChannel.UNITY)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                Unity.this.rewardedVideosListener.onInternalRewardedVideoDisplayCompleted(internalAd);
                                Unity.this.rewardedVideosListener.onInternalRewardedVideoRewarded(internalAd);
                                Unity.this.rewardedVideosListener.onInternalRewardedVideoClosed(internalAd);
                            } else {
                                SDKLog.i("Third SDK unity Ads rewardedVideo no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            }
                        } else if (finishState == UnityAds.FinishState.SKIPPED) {
                            SDKLog.i("Third SDK unity Ads rewardedVideo no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            // SKIPPED sends only closed, with no rewarded callback, so a skipped
                            // video earns nothing.
                            if (Unity.this.rewardedVideosListener != null) {
                                SDKLog.i("Third SDK unity Ads rewardedVideo listener onUnityAdsFinish: " + "SKIPPED" + " " + placementId);
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(placementId)
                                        .withChannel(TuYooChannel.UNITY)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                Unity.this.rewardedVideosListener.onInternalRewardedVideoClosed(internalAd);
                            } else {
                                SDKLog.i("Third SDK unity Ads rewardedVideo no listener onUnityAdsFinish " + placementId + ", state:" + finishState);
                            }
                        } else if (finishState == UnityAds.FinishState.ERROR) {
                            // A playback ERROR becomes display error 1200007 with no closed
                            // callback, so callers must treat the error itself as the end of the
                            // show.
                            if (Unity.this.rewardedVideosListener != null) {
                                SDKLog.i("Third SDK unity Ads rewardedVideo listener onUnityAdsFinish: " + "ERROR" + " " + placementId);
                                UnityListenerMap.getInstance().setRewardedVideoPlayingSlotId(null);
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(placementId)
                                        .withChannel(TuYooChannel.UNITY)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                Unity.this.rewardedVideosListener.onInternalRewardedVideoDisplayError(internalAd, "UnityAds rewardedVideos failed to show", 1200007);
                            } else {
                                SDKLog.i("Third SDK unity Ads rewardedVideo no listener onUnityAdsFinish " + placementId + ", state:" + finishState);

                            }
                        }
                    }
                }

                // This callback is not filtered by slot either. It reports a display error
                // (1200007) while rewardedVideoShow has marked the slot playing, nothing while an
                // interstitial plays, otherwise a load failure (1200006).
                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                    SDKLog.i("Third SDK unity Ads rewardedVideo listener onUnityAdsError " + message + ", error:" + unityAdsError);
                    if (UnityListenerMap.getInstance().isRewardedVideoPlaying(rewardedVideosSlotId)) {
                        UnityListenerMap.getInstance().setRewardedVideoPlayingSlotId(null);
                        InternalAd internalAd = new InternalAd.Builder()
                                .withSoltId(rewardedVideosSlotId)
                                .withChannel(TuYooChannel.UNITY)
                                .withNetworkName("UNKNOWN")
                                .build();
                        Unity.this.rewardedVideosListener.onInternalRewardedVideoDisplayError(internalAd, message, 1200007);
                    } else if (!UnityListenerMap.getInstance().isInterstitialPlaying(interstitialSlotId)) {
                        InternalAd internalAd = new InternalAd.Builder()
                                .withSoltId(rewardedVideosSlotId)
                                .withChannel(TuYooChannel.UNITY)
                                .withNetworkName("UNKNOWN")
                                .build();
                        Unity.this.rewardedVideosListener.onInternalRewardedVideoLoadFailure(internalAd, message, 1200006);
                    }
                }
            };
            // The map entry lets the next rewarded or interstitial load for this slot remove this
            // listener before adding its own.
            UnityListenerMap.getInstance().setIUnityAdsListenerInMap(slotId, listener);
            UnityAds.addListener(listener);
            SDKLog.i("Third SDK unity Ads rewardedVideo load ");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.UNITY)
                    .withNetworkName("UNKNOWN")
                    .build();
            // Reported at once, before any show, on the same thread as the load call.
            rewardedVideosListener.onInternalRewardedVideoLoadSuccess(internalAd);
        } else {
            SDKLog.i("Third SDK unity Ads rewardedVideo load failed, ErrorMsg: UnityAds rewardedVideos failed to load,ErrorCode: 1200006");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.UNITY)
                    .withNetworkName("UNKNOWN")
                    .build();
            // A placement that is not yet ready fails at once with 1200006, with no waiting for
            // onUnityAdsReady.
            rewardedVideosListener.onInternalRewardedVideoLoadFailure(internalAd, "UnityAds rewardedVideos failed to load", 1200006);
        }
    }


    /**
     * Same preconditions as interstitialShow, but it fails with 1200008 and reports only when a
     * rewarded listener is stored.
     */
    public void rewardedVideoShow() {
        if (mActivity != null && UnityAds.isReady(rewardedVideosSlotId)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK unity Ads rewardedVideo call Show()");
                    // The mark is set right before show so that onUnityAdsError treats an error
                    // during this show as display error 1200007. onUnityAdsFinish or that error
                    // path clears it.
                    UnityListenerMap.getInstance().setRewardedVideoPlayingSlotId(rewardedVideosSlotId);
                    UnityAds.show(mActivity, rewardedVideosSlotId);
                }
            });

        } else {
            // With no stored listener the failed show is not reported anywhere.
            if (rewardedVideosListener != null) {
                SDKLog.i("Third SDK unity Ads rewardedVideos not load(No Ready)");
                InternalAd ad = new InternalAd.Builder()
                        .withSoltId(rewardedVideosSlotId)
                        .withChannel(TuYooChannel.UNITY)
                        .withNetworkName("UNKNOWN")
                        .build();
                rewardedVideosListener.onInternalRewardedVideoDisplayError(ad, "UnityAds rewardedVideos not load(No Ready)", 1200008);
            }
        }
    }

    /**
     * Splash ads are not offered through this adapter. The failure goes out at once with
     * WaterfallAd.NOT_SUPPORTED, and activity and adConfig are not used.
     */
    public void splashLoad(final Activity activity, final AdConfig adConfig, final String slotId, InternalSplashListener splashListener) {
        SDKLog.i("Third SDK unity Ads splash error: not support adtype");
        InternalAd internalAd = new InternalAd.Builder()
                .withSoltId(slotId)
                .withChannel(TuYooChannel.UNITY)
                .withNetworkName("UNKNOWN")
                .build();
        splashListener.onInternalSplashError(internalAd, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

    /**
     * Native feed is unsupported in the same way as splash: it fails at once with
     * WaterfallAd.NOT_SUPPORTED and makes no SDK call.
     */
    public void nativeFeedLoad(final Activity activity, final AdConfig adConfig, final String slotId, InternalNativeFeedListener feedListener) {
        SDKLog.i("Third SDK unity Ads nativeFeed error: not support adtype");
        InternalAd internalAd = new InternalAd.Builder()
                .withSoltId(slotId)
                .withChannel(TuYooChannel.UNITY)
                .withNetworkName("UNKNOWN")
                .build();
        feedListener.onInternalNativeFeedLoadFailure(internalAd, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

}
