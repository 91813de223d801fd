/*
 * Adapts the Vungle SDK to this program's internal ad listeners for banner, interstitial, rewarded
 * video and native feed ads, and refuses splash ads outright. Each public load first goes through
 * ADBoxRandomTest: its onError branch reports a failure, while onNormal and onTimeout continue
 * into a private normal_ method. Those methods check that the SDK is initialised and that the
 * activity is non-null, then load on the UI thread. Banner and native views are wrapped in a
 * RelativeLayout by addRootView and removed by deleteLayout. Interstitial and rewarded listeners
 * are kept per placement in VungleAdsMap, and the show methods replay the slot id saved by the
 * last matching load, so a load must come before its show.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

/**
 * One instance holds at most one banner, one native feed, one interstitial slot id and one
 * rewarded slot id at a time, because each is a single field that the next load of that type
 * overwrites.
 */
public class VungleAds {


    /**
     * Last non-null activity accepted by any load, shared by every ad type. The show methods use
     * it to reach the UI thread, and addRootView uses it as the context of the wrapper layout it
     * builds.
     */
    private Activity mActivity;
    /**
     * Banner view from the latest successful banner load. It is finished before each new banner
     * load, on bannerHide and on destroy, but never set back to null.
     */
    private VungleBanner vungleBanner;
    /**
     * Wrapper that addRootView builds around vungleBanner and that is handed to the listener on
     * load success; deleteLayout empties it and detaches it from its parent.
     */
    private RelativeLayout bannerFrameLayout;
    /**
     * Native ad object from the latest successful native load; finishDisplayingAd is called on it
     * before the next native load, on hide and on destroy.
     */
    private VungleNativeAd vungleNativeAd;
    /**
     * View rendered from vungleNativeAd, kept so that deleteLayout can detach it from its wrapper
     * later.
     */
    private View vungleMrecView;
    /**
     * Wrapper holding vungleMrecView, sized from the config or from the 300x250 dp fallback in
     * addRootView.
     */
    private RelativeLayout nativeFeedFrameLayout;
    /**
     * Slot id of the latest interstitial load, saved before that load completes. interstitialShow
     * plays this slot and looks up its listener under it.
     */
    private String interstiitialSlotdId;
    /**
     * Slot id of the latest rewarded load, used by rewardedVideoShow in the same way as the
     * interstitial slot id.
     */
    private String rewardedVideosSlotdId;

    /**
     * Set by the first load callback (onAdLoad or onError) of the current banner load, so that any
     * later callback for the same load is ignored. Reset at the start of each banner load.
     */
    private boolean isBannerLoad;
    /**
     * Set on the first onAdStart of the current banner, so the impression is reported once per
     * load even if the banner starts again. Reset per load together with isBannerLoad.
     */
    private boolean isBannerShow;

    public VungleAds() {
    }

    /**
     * Only logs; no SDK state is created here, since initialisation happens in initSdk.
     */
    public void onActivityCreate(Activity activity) {
        SDKLog.i("Third SDK Vungle onActivityCreate");
    }

    /**
     * Finishes the banner and native ad held by this instance. Detaching their wrapper layouts is
     * left to bannerHide and nativeFeedHide, which call deleteLayout.
     */
    public void onActivityDestory(Activity activity) {
        SDKLog.i("Third SDK Vungle onActivityDestory");
        if (vungleBanner != null) {
            vungleBanner.finishAd();
        }
        if (vungleNativeAd != null) {
            vungleNativeAd.finishDisplayingAd();
        }
    }

    /**
     * Only the onError branch of the random test fails initialisation. onNormal and onTimeout both
     * go on to the real SDK init, so a timeout still leads to an init attempt.
     */
    public void initSdk(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> init");
                normal_initSdk(config, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> init error");
                listener.onInitializationFailed(100011, "Random test init failed.", TuYooChannel.VUNGLE);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> init time out");
                normal_initSdk(config, listener);
            }
        });
    }


    /**
     * Initialises the SDK with the config's app id and the application context of the config's
     * activity, so config.getActivity() must be non-null when this runs.
     */
    private void normal_initSdk(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {
        SDKLog.i("Third SDK Vungle init call Init()");
        Vungle.init(config.getAppId(), config.getActivity().getApplicationContext(), new InitCallback() {

            @Override
            public void onSuccess() {
                SDKLog.i("Third SDK Vungle InitCallback - onSuccess");
                // Channel versions are recorded before the manager is notified, so code reacting
                // to onInitializationSuccess already sees them.
                TuYooChannel.VUNGLE.setSDKVersion(VungleConstant.SDK_VERSION);
                TuYooChannel.VUNGLE.setAdapterVersion(VungleConstant.ADAPTER_VERSION);
                listener.onInitializationSuccess(TuYooChannel.VUNGLE);
            }

            @Override
            public void onError(VungleException e) {
                SDKLog.i("Third SDK Vungle InitCallback - onError: " + e.getLocalizedMessage());
                // SDK init errors are forwarded with the exception's message under a fixed code,
                // not the exception's own code.
                listener.onInitializationFailed(1300001, e.getLocalizedMessage(), TuYooChannel.VUNGLE);
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                SDKLog.i("Third SDK Vungle InitCallback - onAutoCacheAdAvailable: " + placementId);
            }
        });
    }


    /**
     * Same random-test gate as initSdk. onError reports a load failure whose InternalAd carries
     * the requested slot and network name "UNKNOWN"; the other two outcomes run the real banner
     * load.
     */
    public void bannerLoad(final Activity activity, final AdConfig config, final String slotId, final InternalBannerListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load banner");
                normal_bannerLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load banner error");
                InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                listener.onInternalBannerLoadFailure(internalAd, "Random test load banner failed.", 100012);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load banner time out");
                normal_bannerLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Both checks return before any field changes, so a rejected call leaves the previous banner,
     * its wrapper and both flags as they were.
     */
    private void normal_bannerLoad(final Activity activity, final AdConfig config, final String slotId, final InternalBannerListener listener) {
        SDKLog.i("Third SDK Vungle banner interval time: " + config.getBannerIntervalTime());
        if (!Vungle.isInitialized()) {
            SDKLog.i("Third SDK Vungle banner error: not init sdk");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalBannerLoadFailure(internalAd, "Vungle banner load but not init", 1300013);
            return;
        }

        if (activity == null) {
            SDKLog.i("Third SDK Vungle banner call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalBannerLoadFailure(internalAd, "Vungle banner failed to load", 1300013);
            return;
        }
        // The flags are reset on the calling thread before the UI-thread work is posted, so every
        // callback of the new load starts from a cleared state.
        mActivity = activity;
        isBannerLoad = false;
        isBannerShow = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous banner is finished before the new request. Its view is detached
                // only later, in onAdLoad through deleteLayout, so a failed load leaves the
                // finished view in place.
                if (vungleBanner != null) {
                    SDKLog.i("Third SDK Vungle banner call finishAd()");
                    vungleBanner.finishAd();
                }
                // Requests the standard BANNER size; the wrapper built after loading is sized to
                // match at 320x50 dp.
                Banners.loadBanner(slotId, com.vungle.warren.AdConfig.AdSize.BANNER, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        SDKLog.i("Third SDK Vungle banner onAdLoad: " + placementId);
                        // Any onAdLoad after the first callback of this load is dropped, including
                        // one that arrives after onError.
                        if (isBannerLoad) {
                            return;
                        }
                        isBannerLoad = true;
                        // A load can report success and still leave nothing playable for the slot.
                        // That case is reported as a load failure, and isBannerLoad stays true, so
                        // nothing else is reported for this load.
                        if (!Banners.canPlayAd(slotId, com.vungle.warren.AdConfig.AdSize.BANNER)) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            listener.onInternalBannerLoadFailure(internalAd, "Vungle banner failed to load", 1300013);
                            return;
                        }
                        // Detaches the old banner from the old wrapper, and the old wrapper from
                        // its parent, before both fields are overwritten below; after the
                        // overwrite, the old views could no longer be reached.
                        deleteLayout(vungleBanner, bannerFrameLayout);
                        vungleBanner = Banners.getBanner(slotId, com.vungle.warren.AdConfig.AdSize.BANNER, new PlayAdCallback() {
                            @Override
                            public void onAdStart(String placementId) {
                                SDKLog.i("Third SDK Vungle banner onAdLoad - onAdStart: " + placementId);
                                // The impression is reported once per load, on the first start
                                // only.
                                if (!isBannerShow) {
                                    isBannerShow = true;
                                    InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                    listener.onInternalBannerImpression(internalAd);
                                }
                            }

                            @Override
                            public void onAdEnd(String placementId) {
                                SDKLog.i("Third SDK Vungle banner onAdLoad - onAdEnd: " + placementId);
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                // The listener hears about the close before the banner and its
                                // wrapper are removed from the screen.
                                listener.onInternalBannerClosed(internalAd);
                                deleteLayout(vungleBanner, bannerFrameLayout);
                            }

                            @Override
                            public void onAdClick(String placementId) {
                                SDKLog.i("Third SDK Vungle banner onAdLoad - onAdClick: " + placementId);
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                listener.onInternalBannerClicked(internalAd);
                            }

                            @Override
                            public void onAdRewarded(String placementId) {
                                SDKLog.i("Third SDK Vungle banner onAdLoad - onAdRewarded: " + placementId);
                            }

                            @Override
                            public void onAdLeftApplication(String placementId) {
                                SDKLog.i("Third SDK Vungle banner onAdLoad - onAdLeftApplication: " + placementId);
                            }

                            @Override
                            public void onError(final String placementId, final VungleException e) {
                                SDKLog.i("Third SDK Vungle banner onAdLoad - onError: " + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                // Play errors after a successful load are reported as impression
                                // failures, not load failures, and the view stays attached.
                                listener.onInternalBannerImpressionFailure(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                            }

                            @Override
                            @Deprecated
                            public void onAdEnd(String id, boolean completeView, boolean isCtaClicked) {

                            }
                        });
                        // The wrapper is 320x50 dp, for example 640x100 px at density 2.0. Both
                        // sizes are positive, so the fallback sizes in addRootView are not used.
                        bannerFrameLayout = addRootView(activity, vungleBanner, dip2px(activity, 320), dip2px(activity, 50));
                        InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                        listener.onInternalBannerLoadSuccess(internalAd, bannerFrameLayout);
                    }

                    @Override
                    public void onError(final String placementId, final VungleException e) {
                        SDKLog.i("Third SDK Vungle banner onError: " + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                        // An error after a success, or a second error, is dropped, so only the
                        // first outcome of a load reaches the listener. The failure carries the
                        // requested slotId rather than the callback's placementId.
                        if (isBannerLoad) {
                            return;
                        }
                        isBannerLoad = true;
                        InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                        listener.onInternalBannerLoadFailure(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                    }
                });
            }
        });


    }

    /**
     * Finishes the banner, then detaches it and its wrapper. The fields keep their references, so
     * a later load finishes the same banner again before replacing it.
     */
    public void bannerHide() {
        SDKLog.i("Third SDK Vungle banner bannerHide");
        if (vungleBanner != null) {
            vungleBanner.finishAd();
        }
        deleteLayout(vungleBanner, bannerFrameLayout);
    }


    /**
     * Same random-test gate as bannerLoad, with the interstitial listener's load-failure callback
     * used for the onError branch.
     */
    public void interstitialLoad(final Activity activity, final AdConfig config, final String slotId, final InternalInterstitialListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load interstitial");
                normal_interstitialLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load interstitial error");
                InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                listener.onInternalInterstitialLoadFailure(internalAd, "Random test load interstitial failed.", 100013);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load interstitial time out");
                normal_interstitialLoad(activity, config, slotId, listener);
            }
        });
    }


    /**
     * The parameter named mActivity shadows the field, which is why the assignment below has to
     * use this.mActivity to update the shared activity.
     */
    private void normal_interstitialLoad(final Activity mActivity, final AdConfig config, final String slotId, final InternalInterstitialListener listener) {
        if (!Vungle.isInitialized()) {
            SDKLog.i("Third SDK Vungle interstitial error: not init sdk");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalInterstitialLoadFailure(internalAd, "Vungle interstitial load but not init", 1300003);
            return;
        }

        if (mActivity == null) {
            SDKLog.i("Third SDK Vungle interstitial call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalInterstitialLoadFailure(internalAd, "Vungle interstitial failed to load", 1300002);
            return;
        }
        this.mActivity = mActivity;
        // The slot id is saved before the load finishes, so interstitialShow targets the most
        // recent request even if that request is still loading or has failed.
        interstiitialSlotdId = slotId;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is registered under the slot before loading, so the load and play
                // callbacks can find it by placementId. A second load of the same slot replaces
                // the earlier listener.
                VungleAdsMap.getInstance().setInterstitialListener(slotId, listener);
                SDKLog.i("Third SDK Vungle interstitial call Load()");
                Vungle.loadAd(slotId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        SDKLog.i("Third SDK Vungle interstitial onAdLoad: " + placementId);
                        // The listener is looked up by placementId instead of being captured, so a
                        // listener already cleared by an error or a close receives nothing more.
                        if (VungleAdsMap.getInstance().getInterstitialListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getInterstitialListener(placementId).onInternalInterstitialLoadSuccess(internalAd);
                        }
                    }

                    @Override
                    public void onError(String placementId, VungleException e) {
                        SDKLog.i("Third SDK Vungle interstitial onError: slotId: " + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                        if (VungleAdsMap.getInstance().getInterstitialListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getInterstitialListener(placementId).onInternalInterstitialLoadFailure(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                        }
                        // A load error removes the listener for this placement. A later show on
                        // that placement then finds no listener and reports nothing until the slot
                        // is loaded again.
                        VungleAdsMap.getInstance().setInterstitialListener(placementId, null);
                    }
                });
            }
        });

    }

    /**
     * Depends on an earlier interstitial load for both the saved activity and the slot id. If the
     * ad cannot be played, it reports a display error when a listener is still registered and then
     * clears the listener, which ends that load's cycle.
     */
    public void interstitialShow() {
        if (mActivity == null || !Vungle.canPlayAd(interstiitialSlotdId)) {
            if (VungleAdsMap.getInstance().getInterstitialListener(interstiitialSlotdId) != null) {
                SDKLog.i("Third SDK Vungle interstitial not load(No Ready)");
                InternalAd internalAd = new InternalAd.Builder().withSoltId(interstiitialSlotdId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                VungleAdsMap.getInstance().getInterstitialListener(interstiitialSlotdId).onInternalInterstitialDisplayError(internalAd, "Vungle interstitial not load(No Ready)", 1300005);
            }
            VungleAdsMap.getInstance().setInterstitialListener(interstiitialSlotdId, null);
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SDKLog.i("Third SDK Vungle interstitial call Show()");
                // Plays with a freshly built default AdConfig; rewardedVideoShow passes null in
                // this position instead.
                com.vungle.warren.AdConfig adConfig = new com.vungle.warren.AdConfig();
                Vungle.playAd(interstiitialSlotdId, adConfig, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementId) {
                        SDKLog.i("Third SDK Vungle interstitial onAdStart: " + placementId);
                        if (VungleAdsMap.getInstance().getInterstitialListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getInterstitialListener(placementId).onInternalInterstitialDisplayStarted(internalAd);
                        }
                    }

                    @Override
                    public void onAdEnd(String placementId) {
                        SDKLog.i("Third SDK Vungle interstitial onAdEnd: " + placementId);
                        if (VungleAdsMap.getInstance().getInterstitialListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getInterstitialListener(placementId).onInternalInterstitialClosed(internalAd);
                        }
                        // Clearing the listener on close means each load serves one show; further
                        // callbacks for this placement find no listener.
                        VungleAdsMap.getInstance().setInterstitialListener(placementId, null);
                    }

                    @Override
                    public void onAdClick(String placementId) {
                        SDKLog.i("Third SDK Vungle interstitial onAdClick: " + placementId);
                        if (VungleAdsMap.getInstance().getInterstitialListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getInterstitialListener(placementId).onInternalInterstitialClicked(internalAd);
                        }
                    }

                    @Override
                    public void onAdRewarded(String placementId) {
                        // Reward callbacks are only logged for interstitials; no listener method
                        // is called.
                        SDKLog.i("Third SDK Vungle interstitial onAdRewarded: " + placementId);
                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {
                        SDKLog.i("Third SDK Vungle interstitial onAdLeftApplication: " + placementId);
                    }

                    @Override
                    public void onError(String placementId, VungleException e) {
                        SDKLog.i("Third SDK Vungle interstitial onError: slotId: " + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                        if (VungleAdsMap.getInstance().getInterstitialListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getInterstitialListener(placementId).onInternalInterstitialDisplayError(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                        }
                        // A play error also clears the listener, so the next show on this slot
                        // needs a new load before anything is reported.
                        VungleAdsMap.getInstance().setInterstitialListener(placementId, null);
                    }

                    @Override
                    @Deprecated
                    public void onAdEnd(final String id, final boolean completeView, final boolean isCtaClicked) {

                    }
                });
            }
        });

    }


    /**
     * Same random-test gate as the other load methods, with the rewarded listener's load-failure
     * callback used for the onError branch.
     */
    public void rewardedVideoLoad(final Activity activity, final AdConfig config, final String slotId, final InternalRewardedVideosListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load rewadedVideo");
                normal_rewardedVideoLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load rewadedVideo error");
                InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                listener.onInternalRewardedVideoLoadFailure(internalAd, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load rewadedVideo time out");
                normal_rewardedVideoLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * As with interstitials, the parameter shadows the mActivity field, and this.mActivity below
     * updates the shared field.
     */
    private void normal_rewardedVideoLoad(final Activity mActivity, final AdConfig config, final String slotId, final InternalRewardedVideosListener listener) {

        if (!Vungle.isInitialized()) {
            SDKLog.i("Third SDK Vungle rewadedVideo error: not init sdk");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalRewardedVideoLoadFailure(internalAd, "Vungle rewardedVideos load but not init", 1300006);
            return;
        }

        if (mActivity == null) {
            SDKLog.i("Third SDK Vungle rewadedVideo call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalRewardedVideoLoadFailure(internalAd, "Vungle rewardedVideos failed to load", 1300010);
            return;
        }
        this.mActivity = mActivity;
        // Saved before loading so that rewardedVideoShow plays the most recently requested
        // rewarded slot.
        rewardedVideosSlotdId = slotId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Registered before the load starts, so every load and play callback finds this
                // listener by placementId; a new load of the same slot replaces it.
                VungleAdsMap.getInstance().setRewardedVideosListener(slotId, listener);
                SDKLog.i("Third SDK Vungle rewadedVideo call Load()");
                Vungle.loadAd(slotId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onAdLoad: " + placementId);
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoLoadSuccess(internalAd);
                        }
                    }

                    @Override
                    public void onError(String placementId, VungleException e) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onError: slotId: " + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoLoadFailure(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                        }
                        // A load error removes the listener, so a later show on this placement
                        // reports nothing until the slot is loaded again.
                        VungleAdsMap.getInstance().setRewardedVideosListener(placementId, null);
                    }
                });
            }
        });

    }

    public void rewardedVideoShow() {

        // If the saved slot cannot be played, a display error is reported when a listener is
        // registered, and the listener is cleared either way.
        if (mActivity == null || !Vungle.canPlayAd(rewardedVideosSlotdId)) {
            if (VungleAdsMap.getInstance().getRewardedVideosListener(rewardedVideosSlotdId) != null) {
                SDKLog.i("Third SDK Vungle rewardedVideos not load(No Ready)");
                InternalAd internalAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotdId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                VungleAdsMap.getInstance().getRewardedVideosListener(rewardedVideosSlotdId).onInternalRewardedVideoDisplayError(internalAd, "Vungle rewardedVideos not load(No Ready)", 1300007);
            }
            VungleAdsMap.getInstance().setRewardedVideosListener(rewardedVideosSlotdId, null);
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLog.i("Third SDK Vungle rewadedVideo call Show()");
                Vungle.playAd(rewardedVideosSlotdId, null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementId) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onAdStart: " + placementId);
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoDisplayStarted(internalAd);
                        }
                    }

                    @Override
                    public void onAdEnd(String placementId) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onAdEnd: " + placementId);
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoClosed(internalAd);
                        }
                        // Closing clears the listener, so each rewarded load is good for one show.
                        VungleAdsMap.getInstance().setRewardedVideosListener(placementId, null);
                    }

                    @Override
                    public void onAdClick(String placementId) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onAdClick: " + placementId);
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoClicked(internalAd);
                        }
                    }

                    @Override
                    public void onAdRewarded(String placementId) {
                        // One SDK reward callback produces two listener calls: display completed
                        // first, then rewarded.
                        SDKLog.i("Third SDK Vungle rewadedVideo onAdRewarded: " + placementId);
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoDisplayCompleted(internalAd);
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoRewarded(internalAd);
                        }
                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onAdLeftApplication: " + placementId);
                    }

                    @Override
                    public void onError(String placementId, VungleException e) {
                        SDKLog.i("Third SDK Vungle rewadedVideo onError: slotId :" + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                        if (VungleAdsMap.getInstance().getRewardedVideosListener(placementId) != null) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            VungleAdsMap.getInstance().getRewardedVideosListener(placementId).onInternalRewardedVideoDisplayError(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                        }
                        // A play error clears the listener just as a close does.
                        VungleAdsMap.getInstance().setRewardedVideosListener(placementId, null);
                    }

                    @Override
                    @Deprecated
                    public void onAdEnd(final String id, final boolean completeView, final boolean isCtaClicked) {

                    }
                });
            }
        });
    }


    /**
     * Splash ads are not offered through this adapter. Each call fails at once with
     * WaterfallAd.NOT_SUPPORTED, without the random test or an init check.
     */
    public void splashLoad(final Activity activity, final AdConfig config, final String slotId, final InternalSplashListener listener) {

        SDKLog.i("Third SDK Vungle splash error: not support adtype");
        InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
        listener.onInternalSplashError(internalAd, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }


    /**
     * Same random-test gate as the other load methods, feeding the native feed listener.
     */
    public void nativeFeedLoad(final Activity activity, final AdConfig config, final String slotId, final InternalNativeFeedListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load nativeFeed");
                normal_nativeFeedLoad(activity, config, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load nativeFeed error");
                InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                listener.onInternalNativeFeedLoadFailure(internalAd, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Vungle ADBoxRandomTest >> load nativeFeed time out");
                normal_nativeFeedLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Unlike the banner path, no flag guards against repeated callbacks, and the listener is
     * captured directly rather than registered in VungleAdsMap.
     */
    private void normal_nativeFeedLoad(final Activity activity, final AdConfig config, final String slotId, final InternalNativeFeedListener listener) {
        if (!Vungle.isInitialized()) {
            SDKLog.i("Third SDK Vungle rewadedVideo error: not init sdk");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalNativeFeedLoadFailure(internalAd, "Vungle nativeFeed load but not init", 1300012);
            return;
        }

        if (activity == null) {
            SDKLog.i("Third SDK Vungle nativeFeed Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
            listener.onInternalNativeFeedLoadFailure(internalAd, "Vungle nativeFeed failed to load", 1300013);
            return;
        }
        mActivity = activity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SDKLog.i("Third SDK Vungle nativeFeed call Load()");

                // Any native ad shown before is finished, and its view and wrapper are detached
                // before the new load starts, so this instance shows only one native feed at a
                // time.
                if (vungleNativeAd != null) {
                    SDKLog.i("Third SDK Vungle nativeFeed call finishDisplayingAd()");
                    vungleNativeAd.finishDisplayingAd();
                }
                deleteLayout(vungleMrecView, nativeFeedFrameLayout);

                Vungle.loadAd(slotId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        SDKLog.i("Third SDK Vungle nativeFeed onAdLoad: " + placementId);
                        // If the ad loaded but canPlayAd returns false, the load is reported as
                        // failed.
                        if (!Vungle.canPlayAd(slotId)) {
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            listener.onInternalNativeFeedLoadFailure(internalAd, "Vungle nativeFeed failed to load", 1300013);
                            return;
                        }
                        // Requests the MREC size with sound muted. The 300x250 dp fallback in
                        // addRootView matches this size when the config gives no positive width or
                        // height.
                        com.vungle.warren.AdConfig adConfig = new com.vungle.warren.AdConfig();
                        adConfig.setAdSize(com.vungle.warren.AdConfig.AdSize.VUNGLE_MREC);
                        adConfig.setMuted(true);
                        vungleNativeAd = Vungle.getNativeAd(slotId, adConfig, new PlayAdCallback() {
                            @Override
                            public void onAdStart(final String placementId) {
                                SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - onAdStart");
                            }

                            @Override
                            public void onAdEnd(final String placementId) {
                                SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - onAdEnd: " + placementId);
                                // On end, the view and wrapper are detached before the listener is
                                // told the ad closed.
                                deleteLayout(vungleMrecView, nativeFeedFrameLayout);
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                listener.onInternalNativeFeedClosed(internalAd);
                            }

                            @Override
                            public void onAdClick(String placementId) {
                                SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - onAdClick: " + placementId);
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                listener.onInternalNativeFeedClicked(internalAd);
                            }

                            @Override
                            public void onAdRewarded(String placementId) {
                                SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - onAdRewarded: " + placementId);
                            }

                            @Override
                            public void onAdLeftApplication(final String placementId) {
                                SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - onAdLeftApplication: " + placementId);
                            }

                            @Override
                            public void onError(final String placementId, final VungleException e) {
                                SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - onError: slotId" + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                                InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                                // Play errors after a successful load are reported as impression
                                // failures, as on the banner path.
                                listener.onInternalNativeFeedImpressionFailure(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                            }

                            @Override
                            @Deprecated
                            public void onAdEnd(final String id, final boolean completeView, final boolean isCtaClicked) {

                            }
                        });
                        // A null result from getNativeAd is reported as a load failure with its
                        // own code instead of being rendered.
                        if (vungleNativeAd != null) {
                            vungleMrecView = vungleNativeAd.renderNativeView();
                            // The config's width and height are cast to int, which drops any
                            // fraction, and are used as pixels without dip2px. A value of 0 or
                            // less falls back to 300 or 250 dp, for example 600x500 px at density
                            // 2.0.
                            nativeFeedFrameLayout = addRootView(activity, vungleMrecView, (int) config.getWidth(), (int) config.getHight());
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            listener.onInternalNativeFeedLoadSuccess(internalAd, nativeFeedFrameLayout);
                        } else {
                            SDKLog.i("Third SDK Vungle nativeFeed onAdLoad - vungleNativeAd is null");
                            InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                            listener.onInternalNativeFeedLoadFailure(internalAd, "Vungle nativeFeed load ad is null", 1300011);
                        }

                    }

                    @Override
                    public void onError(final String placementId, final VungleException e) {
                        SDKLog.i("Third SDK Vungle nativeFeed onError: slotId" + placementId + ", message: " + e.getLocalizedMessage() + ", code: " + e.getExceptionCode());
                        InternalAd internalAd = new InternalAd.Builder().withSoltId(placementId).withChannel(TuYooChannel.VUNGLE).withNetworkName("UNKNOWN").build();
                        // Load errors go straight to the captured listener; nothing needs clearing
                        // because no registry is used for native feeds.
                        listener.onInternalNativeFeedLoadFailure(internalAd, e.getLocalizedMessage(), e.getExceptionCode());
                    }
                });


            }
        });
    }

    /**
     * 根据手机的分辨率从 dp的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 50 dp at
        // density 1.5 gives 75.5, truncated to 75, and 320 dp at density 2.0 gives 640.5,
        // truncated to 640. Negative inputs skip scaling and come back truncated, so -1 stays -1.
        if (dpValue >= 0) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } else {
            return (int) dpValue;
        }

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Rounds the same way in the other direction: 640 px at density 2.0 gives 320.5, truncated
        // to 320. Negative inputs come back unscaled.
        if (pxValue >= 0) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } else {
            return (int) pxValue;
        }


    }

    /**
     * Wraps one view in a transparent RelativeLayout of fixed pixel size. A width or height of 0
     * or less is replaced by 300 or 250 dp, converted with dip2px on the passed activity.
     */
    private RelativeLayout addRootView(final Activity activity, View view, int width, int hight) {
        int mWidth;
        int mhight;
        if (width <= 0) {
            mWidth = dip2px(activity, 300);
        } else {
            mWidth = width;
        }
        if (hight <= 0) {
            mhight = dip2px(activity, 250);
        } else {
            mhight = hight;
        }
        RelativeLayout frameLayout = new RelativeLayout(mActivity);
        // The wrapper is given LinearLayout.LayoutParams with the resolved pixel sizes; it carries
        // them into whatever container the listener adds it to.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mhight));
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.addView(view);

        return frameLayout;

    }

    /**
     * Detaches the ad view from its parent, empties the wrapper, and removes the wrapper from its
     * parent. Each step is skipped when its target is null or already detached, so repeat calls
     * find nothing to remove.
     */
    private void deleteLayout(View child, RelativeLayout frameLayout) {
        if (child != null && child.getParent() != null) {
            SDKLog.i("remove view from the parent");
            // The cast requires the view's parent to be a RelativeLayout, which holds when that
            // parent is a wrapper from addRootView; a parent of any other type throws
            // ClassCastException.
            RelativeLayout parent = (RelativeLayout) child.getParent();
            parent.removeView(child);
        }
        if (frameLayout != null) {
            if (frameLayout.getChildCount() > 0) {
                SDKLog.i("remove allViews from the parent");
                frameLayout.removeAllViews();
            }
            // The wrapper's parent is whatever ViewGroup the listener attached it to, so only a
            // ViewGroup cast is used here.
            if (frameLayout.getParent() != null) {
                SDKLog.i("remove frameLayout from the parent");
                ViewGroup parent = (ViewGroup) frameLayout.getParent();
                parent.removeView(frameLayout);
            }
        }

    }

    /**
     * Mirrors bannerHide for the native feed: finishes the ad and detaches its view and wrapper.
     * The fields are kept, so the next native load finishes the same ad again before replacing it.
     */
    public void nativeFeedHide() {
        SDKLog.i("Third SDK Vungle nativeFeedHide");
        if (vungleNativeAd != null) {
            vungleNativeAd.finishDisplayingAd();
        }
        deleteLayout(vungleMrecView, nativeFeedFrameLayout);
    }
}
