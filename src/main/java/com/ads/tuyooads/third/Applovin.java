/*
 * Adapts the AppLovin SDK to the ad box's internal listener interfaces for banner, interstitial
 * and rewarded video ads, and reports splash and native feed ads as unsupported. Each public init
 * or load entry point first runs ADBoxRandomTest.randomTest: its error callback reports a failure
 * at once, while its timeout and normal callbacks both go on to the matching normal_ method. That
 * method checks the slot id and activity, then builds the AppLovin objects on the UI thread. A
 * load stores the activity, listener and slot id in fields and, for the two full-screen formats,
 * also registers them in ApplovinAdMap keyed by zone id. The show methods read those fields, so a
 * load must have got past its checks before its show can work. Display, click, close and playback
 * events are matched to a format by comparing the event's zone id with the map, so one format's
 * SDK callbacks can notify the other format's listener.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.text.TextUtils;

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
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

/**
 * Keeps at most one banner view, one interstitial dialog and one rewarded object at a time. Each
 * new load of a format replaces that format's previous object, and all formats share the single
 * stored activity.
 */
public class Applovin {
    /**
     * Set by any load that gets past its slot id and activity checks, so it holds the most recent
     * activity given to any format. bannerHide and both show methods use it to get onto the UI
     * thread, and do nothing useful while it is null.
     */
    private Activity mActivity;
    /**
     * Last interstitial slot id that reached registration. It is used for the "not ready" error ad
     * and in the unknown-zone log lines.
     */
    private String interstitialSlotId;
    /**
     * Last rewarded slot id that reached registration. The rewarded-zone branches in
     * rewardedVideoShow build their InternalAd from this field, not from the event's zone id.
     */
    private String rewardedVideosSlotId;
    /**
     * Set by whichever load result arrives first for the current banner, so success and failure
     * share one flag and only one of them is reported per bannerLoad call.
     */
    private boolean isBannerLoad;
    /**
     * Guards the impression callback so that repeated adDisplayed events after one bannerLoad
     * report a single impression.
     */
    private boolean isBannerShow;
    /**
     * Recreated on every interstitial load, and the dialog, click and playback listeners of that
     * load are attached to it.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinIncentivizedInterstitial rewardedAd;
    private AppLovinAdView bannerAdView;
    /**
     * Filled by the interstitial load's adReceived and cleared by failedToReceiveAd.
     * interstitialShow refuses to show while it is null.
     */
    private AppLovinAd curInterstitialAppLovinAd;

    /**
     * Read only by interstitialShow's "not ready" path. Event callbacks use the listener captured
     * by the load or the one stored in ApplovinAdMap instead.
     */
    private InternalInterstitialListener interstitialListener;
    /**
     * Used by rewardedVideoShow both for its rewarded-zone event callbacks and for its "not ready"
     * error. Closing an ad clears the map entry, but this field is left in place.
     */
    private InternalRewardedVideosListener rewardedVideosListener;

    /**
     * Results reach the caller only through the listener. The random test decides whether real
     * initialization runs at all.
     */
    public void init(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> init time out");
                // A timeout is treated the same as the normal outcome and still initializes the
                // SDK.
                normal_init(config, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> init error");
                // The error outcome reports failure with code 100011 and never touches the
                // AppLovin SDK.
                listener.onInitializationFailed(100011, "Random test init failed.", TuYooChannel.APPLOVIN);
            }

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> init");
                normal_init(config, listener);
            }
        });
    }

    /**
     * Initializes AppLovin unless the config asks to skip it. In both cases it records the SDK and
     * adapter versions on the APPLOVIN channel and reports success; a thrown exception turns into
     * a failure report.
     */
    private void normal_init(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        try {
            // When skipping, the SDK is not initialized here, yet success is still reported below.
            // The caller is expected to have initialized it elsewhere.
            if (!config.isSkipInit()) {
                SDKLog.i("Third SDK Applovin init call Init()");
                // The application context is used so that the SDK does not keep a reference to the
                // activity.
                AppLovinSdk.initializeSdk(config.getActivity().getApplicationContext());
            } else {
                SDKLog.i("Third SDK Applovin init skip Init()");
            }
            SDKLog.i("Third SDK Applovin init success");
            // The versions are set before onInitializationSuccess so that the listener can read
            // them from the channel.
            TuYooChannel.APPLOVIN.setSDKVersion(ApplovinConstant.SDK_VERSION);
            TuYooChannel.APPLOVIN.setAdapterVersion(ApplovinConstant.ADAPTER_VERSION);
            listener.onInitializationSuccess(TuYooChannel.APPLOVIN);
        } catch (Exception e) {
            e.printStackTrace();
            SDKLog.i("Third SDK Applovin init failed");
            listener.onInitializationFailed(300001, "Applovin init failed", TuYooChannel.APPLOVIN);
        }
    }

    /**
     * Same random-test gate as init. An error skips the load and reports banner failure 100012; a
     * timeout or normal outcome proceeds to normal_bannerLoad.
     */
    public void bannerLoad(Activity activity, AdConfig config, String slotId, InternalBannerListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load banner time out");
                normal_bannerLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load banner error");
                // Every InternalAd built in this class carries the slot or zone id, the APPLOVIN
                // channel and the network name "UNKNOWN".
                final InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
                listener.onInternalBannerLoadFailure(ad, "Random test load banner failed.", 100012);
            }

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load banner");
                normal_bannerLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Validates the input, resets the banner flags and then, on the UI thread, replaces the banner
     * view, wires its four listeners and starts the load. Results arrive asynchronously on those
     * listeners.
     */
    private void normal_bannerLoad(Activity activity, AdConfig config, String slotId, InternalBannerListener listener) {
        // TextUtils.isEmpty is true for both null and "", so either one reports failure 300004
        // without touching any field.
        if (TextUtils.isEmpty(slotId)) {
            SDKLog.i("Third SDK Applovin banner load with empty slotid");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
            listener.onInternalBannerLoadFailure(ad, "Applovin load banner with empty slotid", 300004);
            return;
        }

        // The interval is only logged here and is not used anywhere else in this class.
        SDKLog.i("Third SDK Applovin banner interval time: " + config.getBannerIntervalTime());
        if (activity != null) {
            // The flags are reset before the UI work is posted, so the new view's first load
            // result and first display are reported even if an earlier banner already set them.
            isBannerLoad = false;
            isBannerShow = false;
            mActivity = activity;
            // AppLovinAdView is an Android view, so creating it, destroying the old one and
            // calling loadNextAd all happen inside this UI-thread runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous view is destroyed before its replacement so that only the
                    // newest banner stays live. The listener will have received the old view
                    // earlier and still holds it.
                    if (bannerAdView != null) {
                        SDKLog.i("Third SDK Applovin banner call destroy()");
                        bannerAdView.destroy();
                    }
                    // The zone id passed here is the slot id. Every callback below builds its
                    // InternalAd from this same captured slotId.
                    bannerAdView = new AppLovinAdView(AppLovinAdSize.BANNER, slotId, activity);
                    bannerAdView.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            SDKLog.i("Third SDK Applovin banner ReceiveAd: " + appLovinAd.getZoneId());
                            // Only the first load result counts. For example, if adReceived
                            // arrives and a later failedToReceiveAd follows, the flag is already
                            // true, so only the success reaches the listener.
                            if (!isBannerLoad) {
                                isBannerLoad = true;
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                // The view itself is handed to the listener, which is responsible
                                // for placing it on screen.
                                listener.onInternalBannerLoadSuccess(ad, bannerAdView);
                            }
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            SDKLog.i("Third SDK Applovin banner failedToReceiveAd: " + errorCode);
                            // It shares the isBannerLoad flag with adReceived, so a failure after
                            // a success, or a second failure, is dropped. The SDK's own error code
                            // is passed through unchanged.
                            if (!isBannerLoad) {
                                isBannerLoad = true;
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                listener.onInternalBannerLoadFailure(ad, "Applovin banner failed to load", errorCode);
                            }
                        }
                    });
                    bannerAdView.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {
                            SDKLog.i("Third SDK Applovin banner adClicked");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalBannerClicked(ad);
                        }
                    });
                    bannerAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            SDKLog.i("Third SDK Applovin banner adDisplayed: " + appLovinAd.getZoneId());
                            // Reports one impression per bannerLoad even if the view displays
                            // again. For example, two adDisplayed calls give one
                            // onInternalBannerImpression.
                            if (!isBannerShow) {
                                isBannerShow = true;
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                listener.onInternalBannerImpression(ad);
                            }
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // Every adHidden is reported as a close, with no guard flag.
                            SDKLog.i("Third SDK Applovin banner adHidden");
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalBannerClosed(ad);
                        }
                    });
                    // Only adFailedToDisplay reaches the listener. The fullscreen and
                    // leave-application events are just logged.
                    bannerAdView.setAdViewEventListener(new AppLovinAdViewEventListener() {
                        @Override
                        public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView adView) {
                            SDKLog.i("Third SDK Applovin banner adOpenedFullscreen");
                        }

                        @Override
                        public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView adView) {
                            SDKLog.i("Third SDK Applovin banner adLeftApplication");
                        }

                        @Override
                        public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode error) {
                            SDKLog.i("Third SDK Applovin banner adFailedToDisplay");
                            // Destroys the view the SDK hands back, which is the banner built
                            // above, and then reports impression failure 300007. The bannerAdView
                            // field keeps referring to that view until the next load.
                            if (null != adView) {
                                adView.destroy();
                            }
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalBannerImpressionFailure(internalAd, "Applovin banner failed to show", 300007);
                        }

                        @Override
                        public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView adView) {
                            SDKLog.i("Third SDK Applovin banner adClosedFullscreen");
                        }
                    });
                    SDKLog.i("Third SDK Applovin banner call Load()");
                    // The load starts only after all listeners are attached, so no early callback
                    // can be missed.
                    bannerAdView.loadNextAd();
                }
            });

        } else {
            // A null activity reports failure 300008. No field is touched and no old banner is
            // destroyed.
            SDKLog.i("Third SDK Applovin banner call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
            listener.onInternalBannerLoadFailure(ad, "Applovin banner failed to load",
                    300008);
        }
    }

    /**
     * Destroys the current banner on the UI thread. It does nothing if no banner load has set the
     * activity and view, and it sends no callback to the listener itself.
     */
    public void bannerHide() {
        SDKLog.i("Third SDK Applovin bannerHide");
        if (mActivity != null && bannerAdView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerAdView.destroy();
                }
            });
        }
    }

    /**
     * Same random-test gate as bannerLoad. An error reports interstitial load failure 100013
     * without calling the SDK.
     */
    public void interstitialLoad(final Activity activity, final AdConfig config, final String slotId, final InternalInterstitialListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load interstitial time out");
                normal_interstitialLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load interstitial error");
                final InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
                listener.onInternalInterstitialLoadFailure(ad, "Random test load interstitial failed.", 100013);
            }

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load interstitial");
                normal_interstitialLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Validates the input, stores the listener and slot id in fields and in ApplovinAdMap, then on
     * the UI thread creates a fresh dialog with zone-routing listeners and requests an ad for the
     * zone. The received ad is kept for interstitialShow.
     */
    private void normal_interstitialLoad(Activity activity, AdConfig config, final String slotId, final InternalInterstitialListener listener) {
        // A null or empty slot id reports failure 300005 and leaves every field and map entry
        // unchanged.
        if (TextUtils.isEmpty(slotId)) {
            SDKLog.i("Third SDK Applovin interstitial load with empty slotid");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
            listener.onInternalInterstitialLoadFailure(ad, "Applovin load interstitial with empty slotid", 300005);
            return;
        }

        if (activity != null) {
            // These fields are set before the asynchronous load, so they already point at this
            // request even if the load later fails.
            mActivity = activity;
            interstitialListener = listener;
            interstitialSlotId = slotId;

            // Callbacks are routed by zone id, so interstitial and rewarded ads can share listeners.
            ApplovinAdMap.getInstance().setInterstitialListener(slotId, listener);
            // Storing the slot id as its own value is what makes the
            // zoneId.equals(getInterstitialSlotId(zoneId)) checks below succeed for this zone.
            // Clearing it to null on close makes the same checks fail afterwards.
            ApplovinAdMap.getInstance().setInterstitialSlotId(slotId, slotId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new dialog is created for each load, and its listeners close over this
                    // call's listener and slotId.
                    interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
                    interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {
                            // Routing order: interstitial zone first, then rewarded zone, then a
                            // log for anything else. For example, with interstitial zone "A" and
                            // rewarded zone "B" registered, a click on "B" reaches the rewarded
                            // listener stored in the map, and a click on "C" is only logged.
                            if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(appLovinAd.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin interstitial adClicked: " + appLovinAd.getZoneId());
                                InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                // The interstitial branch calls the listener captured at load
                                // time, not the map entry, so it still works once the map entry
                                // has been replaced by a newer load for the same zone.
                                listener.onInternalInterstitialClicked(ad);
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(appLovinAd.getZoneId()))) {
                                // The map listener is checked for null because a rewarded close
                                // clears it while the zone id entry could still match.
                                if (ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()) != null) {
                                    SDKLog.i("Third SDK Applovin interstitial adClicked rewardedVideo: " + appLovinAd.getZoneId());
                                    InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()).onInternalRewardedVideoClicked(ad);
                                }
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin Applovin interstitial adClicked unknown ad.slotId: " + appLovinAd.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }
                    });
                    interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            // Display events use the same three-way routing, reporting display
                            // started to the interstitial or the rewarded listener.
                            if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(appLovinAd.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin interstitial adDisplayed: " + appLovinAd.getZoneId());
                                InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                listener.onInternalInterstitialDisplayStarted(ad);
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(appLovinAd.getZoneId()))) {
                                if (ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()) != null) {
                                    SDKLog.i("Third SDK Applovin interstitial adDisplayed rewardedVideo: " + appLovinAd.getZoneId());
                                    InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()).onInternalRewardedVideoDisplayStarted(ad);
                                }
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin Applovin interstitial adDisplayed unknown ad.slotId: " + appLovinAd.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // On close the interstitial entries for this zone are cleared after
                            // the listener is told. A later event for the same zone then no longer
                            // matches the first check and falls through to the rewarded check or
                            // the log.
                            if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(appLovinAd.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin interstitial adHidden: " + appLovinAd.getZoneId());
                                InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                listener.onInternalInterstitialClosed(ad);
                                // slotId equals the event's zone id here, because the first branch
                                // matched only when the map returned that zone.
                                ApplovinAdMap.getInstance().setInterstitialListener(slotId, null);
                                ApplovinAdMap.getInstance().setInterstitialSlotId(slotId, null);
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(appLovinAd.getZoneId()))) {
                                if (ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()) != null) {
                                    SDKLog.i("Third SDK Applovin interstitial adHidden rewardedVideo: " + appLovinAd.getZoneId());
                                    InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()).onInternalRewardedVideoClosed(ad);
                                    // Clears the rewarded registration the same way
                                    // rewardedVideoShow's own adHidden does, so whichever listener
                                    // set sees the close performs the cleanup.
                                    ApplovinAdMap.getInstance().setRewardedVideosListener(appLovinAd.getZoneId(), null);
                                    ApplovinAdMap.getInstance().setRewardedVideoSlotId(appLovinAd.getZoneId(), null);
                                }
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin Applovin interstitial adHidden unknown ad.slotId: " + appLovinAd.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }
                    });
                    interstitialAd.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                            // Playback start is only logged. It is reported to no listener.
                            SDKLog.i("Third SDK Applovin interstitial videoPlaybackBegan: " + appLovinAd.getZoneId());
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                            // For the interstitial zone, display completed is reported whether or
                            // not the video was fully watched. percentViewed is not used.
                            if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(appLovinAd.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin interstitial videoPlaybackEnded: " + appLovinAd.getZoneId());
                                InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                listener.onInternalInterstitialDisplayCompleted(ad);
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null && appLovinAd.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(appLovinAd.getZoneId()))) {
                                if (ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()) != null) {
                                    SDKLog.i("Third SDK Applovin interstitial videoPlaybackEnded rewardedVideo: " + appLovinAd.getZoneId());
                                    InternalAd ad = new InternalAd.Builder().withSoltId(appLovinAd.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    // The reward is reported when playback ends and the video
                                    // was fully watched; the reward-validation callbacks in
                                    // rewardedVideoShow only log.
                                    ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()).onInternalRewardedVideoDisplayCompleted(ad);
                                    // For example, if the rewarded zone's video ends with
                                    // fullyWatched false, display completed is reported but
                                    // onInternalRewardedVideoRewarded is not.
                                    if (fullyWatched) {
                                        ApplovinAdMap.getInstance().getRewardedVideosListener(appLovinAd.getZoneId()).onInternalRewardedVideoRewarded(ad);
                                    }
                                }
                            } else if (appLovinAd != null && appLovinAd.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin Applovin interstitial videoPlaybackEnded unknown ad.slotId: " + appLovinAd.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }
                    });
                    SDKLog.i("Third SDK Applovin interstitial call Load()");
                    // The ad is fetched through the SDK's ad service by zone rather than through
                    // the dialog. The dialog later renders whatever ad this callback stored.
                    AppLovinSdk.getInstance(activity).getAdService().loadNextAdForZoneId(slotId, new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            // Keeping the AppLovinAd here is what makes interstitialShow's
                            // readiness check pass. A newer load overwrites it.
                            curInterstitialAppLovinAd = appLovinAd;
                            SDKLog.i("Third SDK Applovin interstitial adReceived: " + appLovinAd.getZoneId());
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalInterstitialLoadSuccess(ad);
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            // Cleared so that a show after a failed load takes the "not ready"
                            // path instead of rendering an older ad.
                            curInterstitialAppLovinAd = null;
                            SDKLog.i("Third SDK Applovin interstitial failedToReceiveAd: " + errorCode);
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalInterstitialLoadFailure(ad, "Applovin interstitial failed to load", errorCode);
                        }
                    });
                }
            });
        } else {
            // A null activity reports failure 300009 without storing the listener or registering
            // the zone.
            SDKLog.i("Third SDK Applovin interstitial call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
            listener.onInternalInterstitialLoadFailure(ad, "Applovin interstitial failed to load", 300009);
        }
    }

    /**
     * Shows only when an activity, a dialog and a received ad are all present. Otherwise it
     * reports display error 300002 to the stored listener; if no load ever stored a listener,
     * nothing is reported at all.
     */
    public void interstitialShow() {
        if (mActivity != null && interstitialAd != null && curInterstitialAppLovinAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK Applovin interstitial call Show() " + interstitialSlotId);
                    // showAndRender displays the stored ad in the dialog, and the resulting
                    // display, click, playback and close events go to the listeners attached
                    // during load.
                    interstitialAd.showAndRender(curInterstitialAppLovinAd);
                }
            });
        } else {
            if (interstitialListener != null) {
                SDKLog.i("Third SDK Applovin interstitial not load(No Ready)");
                InternalAd ad = new InternalAd.Builder().withSoltId(interstitialSlotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
                interstitialListener.onInternalInterstitialDisplayError(ad, "Applovin interstitial not load(No Ready)", 300002);
            }
        }
    }

    /**
     * Same random-test gate as the other loads. An error reports rewarded load failure 100014
     * without calling the SDK.
     */
    public void rewardedVideoLoad(final Activity activity, final AdConfig config, final String slotId, final InternalRewardedVideosListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load rewardedVideo time out");
                normal_rewardedVideoLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load rewardedVideo error");
                final InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
                listener.onInternalRewardedVideoLoadFailure(ad, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Applovin ADBoxRandomTest >> load rewardedVideo");
                normal_rewardedVideoLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Validates the input, registers the listener and slot id both in fields and in ApplovinAdMap,
     * then on the UI thread creates an incentivized interstitial for the zone and preloads it. The
     * load result goes straight to the captured listener.
     */
    private void normal_rewardedVideoLoad(Activity activity, AdConfig config, final String slotId, final InternalRewardedVideosListener listener) {
        // A null or empty slot id reports failure 300006 and registers nothing.
        if (TextUtils.isEmpty(slotId)) {
            SDKLog.i("Third SDK Applovin rewardedVideo load with empty slotid");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
            listener.onInternalRewardedVideoLoadFailure(ad, "Applovin load rewardedVideos with empty slotid", 300006);
            return;
        }

        if (activity != null) {
            mActivity = activity;
            rewardedVideosListener = listener;
            rewardedVideosSlotId = slotId;

            // The map entries let the interstitial dialog's callbacks recognize and route events
            // for this rewarded zone. They are cleared again when a rewarded ad is closed.
            ApplovinAdMap.getInstance().setRewardedVideosListener(slotId, listener);
            ApplovinAdMap.getInstance().setRewardedVideoSlotId(slotId, slotId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fresh object is bound to the zone on every load, replacing any previously
                    // preloaded rewarded ad.
                    rewardedAd = AppLovinIncentivizedInterstitial.create(slotId, AppLovinSdk.getInstance(activity));
                    SDKLog.i("Third SDK Applovin rewardedVideo call Load()");
                    // Only preload results are handled here. Display, click, playback and reward
                    // events are wired later in rewardedVideoShow.
                    rewardedAd.preload(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            SDKLog.i("Third SDK Applovin rewardedVideo adReceived: " + appLovinAd.getZoneId());
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalRewardedVideoLoadSuccess(ad);
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            SDKLog.i("Third SDK Applovin rewardedVideo failedToReceiveAd: " + errorCode);
                            InternalAd ad = new InternalAd.Builder().withSoltId(slotId)
                                    .withChannel(TuYooChannel.APPLOVIN)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalRewardedVideoLoadFailure(ad, "Applovin rewardedVideo failed to load", errorCode);
                        }
                    });
                }
            });
        } else {
            // A null activity reports failure 300010 without touching the fields or the map.
            SDKLog.i("Third SDK Applovin rewardedVideo call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
            listener.onInternalRewardedVideoLoadFailure(ad, "Applovin rewardedVideo failed to load", 300010);
        }
    }

    /**
     * Shows only when an activity is stored and the rewarded object reports an ad ready to
     * display. Otherwise it reports display error 300003 to the stored listener, or does nothing
     * if no load stored one.
     */
    public void rewardedVideoShow() {
        if (mActivity != null && rewardedAd != null && rewardedAd.isAdReadyToDisplay()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK Applovin rewardedVideo call Show()");
                    // The listeners are passed in the order reward, playback, display and click.
                    // Apart from the reward callbacks, each routes by zone id the same way the
                    // interstitial dialog does, but with the rewarded zone checked first.
                    rewardedAd.show(mActivity, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd ad, Map<String, String> responseMap) {
                            SDKLog.i("Third SDK Applovin rewardedVideo userRewardVerified:" + responseMap + ", slotId: " + ad.getZoneId());
                        }

                        @Override
                        public void userOverQuota(AppLovinAd ad, Map<String, String> responseMap) {
                            SDKLog.i("Third SDK Applovin rewardedVideo userOverQuota:" + responseMap + ", slotId: " + ad.getZoneId());
                        }

                        @Override
                        public void userRewardRejected(AppLovinAd ad, Map<String, String> responseMap) {
                            SDKLog.i("Third SDK Applovin rewardedVideo userRewardRejected:" + responseMap + ", slotId: " + ad.getZoneId());
                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                            SDKLog.i("Third SDK Applovin rewardedVideo validationRequestFailed:" + errorCode + ", slotId: " + ad.getZoneId());
                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd ad) {
                            SDKLog.i("Third SDK Applovin rewardedVideo userDeclinedToViewAd: " + "slotId: " + ad.getZoneId());
                        }
                    }, new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd ad) {
                            SDKLog.i("Third SDK Applovin rewardedVideo videoPlaybackBegan: " + "slotId: " + ad.getZoneId());
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                            // The rewarded branch uses the rewardedVideosListener and
                            // rewardedVideosSlotId fields, so the reported slot id is the last one
                            // loaded for rewarded video, not the event's zone id.
                            if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo videoPlaybackEnded slotId: " + ad.getZoneId());
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                // As in the interstitial dialog, the reward follows playback end
                                // only when the video was watched to the end.
                                rewardedVideosListener.onInternalRewardedVideoDisplayCompleted(internalAd);
                                if (fullyWatched) {
                                    rewardedVideosListener.onInternalRewardedVideoRewarded(internalAd);
                                }
                            } else if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo videoPlaybackEnded interstitial slotId: " + ad.getZoneId());
                                if (ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder().withSoltId(ad.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()).onInternalInterstitialDisplayCompleted(internalAd);
                                }
                            } else if (ad != null && ad.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin rewardedVideo videoPlaybackEnded unknown ad.slotId: " + ad.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }
                    }, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                            // Display started goes to the rewarded field listener when the zone
                            // matches, or to the interstitial map listener when the zone is a
                            // registered interstitial.
                            if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adDisplayed slotId: " + ad.getZoneId());
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                rewardedVideosListener.onInternalRewardedVideoDisplayStarted(internalAd);
                            } else if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adDisplayed interstitial slotId: " + ad.getZoneId());
                                if (ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder().withSoltId(ad.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()).onInternalInterstitialDisplayStarted(internalAd);
                                }
                            } else if (ad != null && ad.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adDisplayed unknown ad.slotId: " + ad.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {
                            // After reporting the close, the rewarded map entries for the zone are
                            // cleared. The rewardedVideosListener field stays set, so a later show
                            // that finds no ready ad can still report its error.
                            if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adHidden slotId: " + ad.getZoneId());
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                rewardedVideosListener.onInternalRewardedVideoClosed(internalAd);
                                ApplovinAdMap.getInstance().setRewardedVideosListener(ad.getZoneId(), null);
                                ApplovinAdMap.getInstance().setRewardedVideoSlotId(ad.getZoneId(), null);
                            } else if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adHidden interstitial slotId: " + ad.getZoneId());
                                if (ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder().withSoltId(ad.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()).onInternalInterstitialClosed(internalAd);
                                    ApplovinAdMap.getInstance().setInterstitialListener(ad.getZoneId(), null);
                                    ApplovinAdMap.getInstance().setInterstitialSlotId(ad.getZoneId(), null);
                                }
                            } else if (ad != null && ad.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adHidden unknown ad.slotId: " + ad.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }
                    }, new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) {
                            // Click routing follows the same order, rewarded zone first and then
                            // interstitial zone, and any other zone is only logged.
                            if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getRewardedVideoSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adClicked slotId: " + ad.getZoneId());
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotId)
                                        .withChannel(TuYooChannel.APPLOVIN)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                rewardedVideosListener.onInternalRewardedVideoClicked(internalAd);
                            } else if (ad != null && ad.getZoneId() != null && ad.getZoneId().equals(ApplovinAdMap.getInstance().getInterstitialSlotId(ad.getZoneId()))) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adClicked interstitial slotId: " + ad.getZoneId());
                                if (ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder().withSoltId(ad.getZoneId())
                                            .withChannel(TuYooChannel.APPLOVIN)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    ApplovinAdMap.getInstance().getInterstitialListener(ad.getZoneId()).onInternalInterstitialClicked(internalAd);
                                }
                            } else if (ad != null && ad.getZoneId() != null) {
                                SDKLog.i("Third SDK Applovin rewardedVideo adClicked unknown ad.slotId: " + ad.getZoneId() + " rewardedVideosSlotId: " + rewardedVideosSlotId + " interstitialSlotId: " + interstitialSlotId);
                            }
                        }
                    });
                }
            });
        } else {
            // The error needs a listener from an earlier load. Without one, the failed show is
            // only absent from every callback.
            if (rewardedVideosListener != null) {
                SDKLog.i("Third SDK Applovin rewardedVideos not load(No Ready)");
                InternalAd ad = new InternalAd.Builder().withSoltId(rewardedVideosSlotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
                rewardedVideosListener.onInternalRewardedVideoDisplayError(ad, "Applovin rewardedVideos not load(No Ready)", 300003);
            }
        }
    }

    /**
     * Splash is not offered through AppLovin here. The failure is reported synchronously with
     * WaterfallAd.NOT_SUPPORTED, with no random test and no change to any field.
     */
    public void splashLoad(Activity activity, AdConfig config, final String slotId, final InternalSplashListener listener) {
        SDKLog.i("Third SDK Applovin splash error: not support adtype");
        InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
        listener.onInternalSplashError(ad, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

    /**
     * Native feed is handled like splash: an immediate NOT_SUPPORTED load failure and no SDK call.
     */
    public void nativeFeedLoad(Activity activity, AdConfig config, final String slotId, final InternalNativeFeedListener listener) {
        SDKLog.i("Third SDK Applovin nativeFeed error: not support adtype");
        InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.APPLOVIN).withNetworkName("UNKNOWN").build();
        listener.onInternalNativeFeedLoadFailure(ad, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

}
