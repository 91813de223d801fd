/*
 * Connects the Inneractive (Fyber) SDK to this program's internal listeners for banner,
 * interstitial, rewarded video and native feed ads, and turns splash requests away as unsupported.
 * Each public load except splash first runs ADBoxRandomTest. Its normal and timeout outcomes go on
 * to a private normal_ load, while its error outcome reports a load failure straight away. A
 * normal_ load moves to the UI thread, tears down the previous ad of that kind, creates a spot
 * with one unit controller, requests an ad, and stores the spot and listener in the FyberAdMap
 * singleton under the slot id; SDK callbacks look both up again by the request's spot id and
 * forward events. Banner and native feed return a bound FrameLayout on success, whereas
 * interstitial and rewarded need a later show call, which relies on the activity, slot id and
 * listener that the last load saved in fields.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

/**
 * One instance holds the fields below, and they describe only the most recent load of each kind. A
 * second interstitial or rewarded load before its show therefore replaces the slot id and listener
 * that the show will use, and a new banner or native load replaces the frame handed out earlier.
 */
public class Fyber {

    /**
     * Slot id from the last interstitial load that had an activity. interstitialShow uses it both
     * as the FyberAdMap key and as the playing mark, so a show with no earlier load looks up a
     * null key and ends in the not-ready error.
     */
    private String interstitialSlotId;
    /**
     * Activity from the most recent load of any kind that received a non-null activity. Both show
     * methods require it to be non-null, and they run the SDK show on its UI thread, so an
     * interstitial can be shown on an activity that a later banner load supplied.
     */
    private Activity mActivity;
    /**
     * Container that the current banner ad view is bound to. A new frame is created for each ready
     * banner response, and at the start of the next banner load the old one is emptied and removed
     * from its parent.
     */
    private FrameLayout bannerFrameLayout;
    /**
     * Container for the current native feed ad. It follows the same lifecycle as the banner frame
     * but is given a fixed 300 by 250 dp size when it is created.
     */
    private FrameLayout nativeFeedFrameLayout;

    /**
     * Listener saved by the last interstitial load. It is read only in interstitialShow's
     * not-ready branch; every SDK event instead goes to the listener stored in FyberAdMap, which
     * is cleared on failure, error or dismissal.
     */
    private InternalInterstitialListener interstitialListener;

    /**
     * Slot id of the last rewarded load with an activity. It serves as the lookup key and playing
     * mark in rewardedVideoShow, just as interstitialSlotId does for interstitials.
     */
    private String rewardedVideoSlotId;
    /**
     * Used only when rewardedVideoShow finds no ready spot. Load and display events reach the copy
     * of this listener that is kept in FyberAdMap.
     */
    private InternalRewardedVideosListener rewardedVideosListener;

    /**
     * Guard for the banner request callbacks. Each banner load resets it to false, and the first
     * success or failure callback sets it to true. Later request callbacks are then ignored until
     * the next load, so the banner listener hears at most one load result per load.
     */
    private boolean isBannerLoad;
    /**
     * Reset together with isBannerLoad. The first impression that carries ImpressionData sets it,
     * so onInternalBannerImpression reaches the listener at most once per load even if the SDK
     * reports further impressions for the same spot.
     */
    private boolean isBannerShow;

    /**
     * Only logs. The SDK is set up in init and each ad kind creates its own spot at load time, so
     * nothing depends on this call.
     */
    public void onActivityCreate(Activity a){
        SDKLog.i("Third SDK fyber onActivityCreate: "+a);
    }

    /**
     * Releases all four ad kinds through FyberAdMap when the host activity ends. The frame fields
     * and the saved slot ids keep their last values; the frames are only emptied and detached at
     * the next load of their kind.
     */
    public void onActivityDestory(){
        SDKLog.i("Third SDK fyber onActivityDestory");
        FyberAdMap.getInstance().destroyBannerAd();
        FyberAdMap.getInstance().destroyNativeFeedAd();
        FyberAdMap.getInstance().destroyInterstitialAd();
        FyberAdMap.getInstance().destroyRewardedVideoAd();
    }

    /**
     * Initialize third-party SDK
     */
    public void init(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {

        // ADBoxRandomTest reports its outcome through one of three callbacks. Normal and timeout
        // both lead to the real SDK initialization. Error fails without touching the SDK, sending
        // code 100011 with TuYooChannel.FYBER so the caller can tell which channel failed.
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> init");
                normal_init(config, listener);
            }
            @Override
            public void onError() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> init error");
                listener.onInitializationFailed(100011,"Random test init failed.",TuYooChannel.FYBER);
            }
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> init time out");
                normal_init(config, listener);
            }
        });
    }

    /**
     * Any exception thrown inside the try ends up in the catch and becomes onInitializationFailed
     * with the exception's message, which can be null. This includes an exception from the success
     * callback, which would then be followed by a failure report.
     */
    private void normal_init(final ProviderConfig config, final ThirdSDKManager.HInitListener listener){
        try {
            SDKLog.i("Third SDK fyber init call Init()");
            // The SDK is initialized with the activity and app id from ProviderConfig. This
            // activity is separate from the ones that later loads pass in and store in mActivity.
            InneractiveAdManager.initialize(config.getActivity(), config.getAppId());
            // Log level 2 is set only when the config is in debug mode; otherwise the SDK keeps
            // its own default level.
            if (config.isDebug()) {
                InneractiveAdManager.setLogLevel(2);
            }
            SDKLog.i("Third SDK fyber init success");
            // The versions are recorded after initialize returns and before the success callback,
            // so a listener that reads TuYooChannel.FYBER during onInitializationSuccess already
            // sees them.
            TuYooChannel.FYBER.setSDKVersion(FyberConstant.SDK_VERSION);
            TuYooChannel.FYBER.setAdapterVersion(FyberConstant.ADAPTER_VERSION);
            listener.onInitializationSuccess(TuYooChannel.FYBER);
        }catch(Exception e){
            e.printStackTrace();
            SDKLog.i("Third SDK fyber init failed");
            listener.onInitializationFailed(FyberErrorCodeEnum.FYBER_INIT_FAILED, e.getMessage(), TuYooChannel.FYBER);
        }
    }

    /**
     * Entry point for banner loads. The random test runs first. On normal or timeout the real load
     * follows, and on error onInternalBannerLoadFailure is reported right away with code 100012
     * and an InternalAd carrying the slot id. Of config, only the banner interval is read further
     * down, and only for logging.
     */
    public void bannerLoad(final Activity activity, final AdConfig config, final String slotId, final InternalBannerListener listener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load banner");
                normal_bannerLoad(activity, config, slotId, listener);
            }
            @Override
            public void onError() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load banner error");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.FYBER)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalBannerLoadFailure(internalAd, "Random test load banner failed.",100012);
            }
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load banner time out");
                normal_bannerLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Real banner load. With an activity, the state reset happens at once and all SDK work happens
     * on that activity's UI thread. Without one, the listener gets FYBER_LOAD_BANNER_FAILED
     * synchronously and no spot is created or stored.
     */
    private void normal_bannerLoad(final Activity activity, final AdConfig config, final String slotId, final InternalBannerListener listener) {
        SDKLog.i("Third SDK fyber banner interval time: "+config.getBannerIntervalTime());
        if (activity != null) {
            this.mActivity = activity;
            // Both guards are cleared before the UI work is posted, so the first request callback
            // from the new spot is the one that gets reported, and the first impression after it
            // is counted.
            isBannerLoad = false;
            isBannerShow = false;
            // Activity.runOnUiThread runs the block immediately when called on the UI thread and
            // queues it otherwise. A caller on a worker thread therefore returns before the spot
            // exists or is stored in FyberAdMap.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK fyber banner call Destroy()");
                    // The previous banner state in FyberAdMap is released before a new spot is
                    // made. bannerHide and onActivityDestory use the same call.
                    FyberAdMap.getInstance().destroyBannerAd();
                    // The old frame may still be in the host's layout. Its ad view is removed and
                    // the frame is detached from its parent, so nothing from the previous banner
                    // stays visible while the new request is pending, or if it fails.
                    if (bannerFrameLayout != null){
                        if (bannerFrameLayout.getChildCount()>0){
                            SDKLog.i("remove allViews from the parent");
                            bannerFrameLayout.removeAllViews();
                        }
                        // The frame leaves whatever ViewGroup the host placed it in.
                        if (bannerFrameLayout.getParent()!=null){
                            SDKLog.i("remove frameLayout from the parent");
                            ((ViewGroup)bannerFrameLayout.getParent()).removeView(bannerFrameLayout);
                        }
                    }

                    // A fresh spot is made for each load and given a single AdView unit
                    // controller. That is why the success path can cast getSelectedUnitController
                    // to InneractiveAdViewUnitController.
                    InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();

                    // Create a controller for banner ads, and add it to the spot
                    InneractiveAdViewUnitController inAdViewUnitController = new InneractiveAdViewUnitController();
                    spot.addUnitController(inAdViewUnitController);

                    // Set the spot listener
                    spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                        @Override
                        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                            // Only the first request callback after a load gets through. The spot
                            // is fetched again from FyberAdMap by the processed request's spot id
                            // rather than taken from adSpot, and it must be present and ready;
                            // otherwise the else branch reports a not-ready load failure and
                            // clears the entries.
                            if (!isBannerLoad) {
                                isBannerLoad = true;
                                if (FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null
                                        && FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()).isReady()) {
                                    SDKLog.i("Third SDK fyber banner onInneractiveSuccessfulAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId());
                                    // The cast holds because the only controller added to this
                                    // spot is an InneractiveAdViewUnitController. Events are
                                    // attached only after a successful, ready response, so a
                                    // failed request never receives them.
                                    InneractiveAdViewUnitController bannerAd = (InneractiveAdViewUnitController) FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()).getSelectedUnitController();
                                    // Set an event listener in order to receive banner callbacks.
                                    bannerAd.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
                                        // When ad impression is recorded
                                        @Override
                                        public void onAdImpression(InneractiveAdSpot bannerAd,ImpressionData data) {
                                            SDKLog.i("Third SDK fyber banner onAdImpression: " + bannerAd.getCurrentProcessedRequest().getSpotId() + ", ImpressionData "+data.toString());
                                            // Only the impression variant that carries
                                            // ImpressionData is forwarded, and only once per load
                                            // because of isBannerShow. The plain variant below
                                            // just logs.
                                            if (!isBannerShow){
                                                isBannerShow = true;
                                                // The listener is looked up again at event time, so
                                                // if an error or a new load has cleared or replaced
                                                // the entry for this id, the event goes to the
                                                // listener stored now, or nowhere.
                                                if (FyberAdMap.getInstance().getBannerListener(bannerAd.getCurrentProcessedRequest().getSpotId()) != null) {
                                                    InternalAd internalAd = new InternalAd.Builder()
                                                            .withSoltId(bannerAd.getCurrentProcessedRequest().getSpotId())
                                                            .withChannel(TuYooChannel.FYBER)
                                                            .withNetworkName("UNKNOWN")
                                                            .build();
                                                    FyberAdMap.getInstance().getBannerListener(bannerAd.getCurrentProcessedRequest().getSpotId()).onInternalBannerImpression(internalAd);
                                                }
                                            }
                                        }
                                        // When ad impression is recorded
                                        @Override
                                        public void onAdImpression(InneractiveAdSpot bannerAd) {
                                            SDKLog.i("Third SDK fyber banner onAdImpression: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                        }
                                        // Impression ad is clicked / tapped
                                        @Override
                                        public void onAdClicked(InneractiveAdSpot spot) {
                                            SDKLog.i("Third SDK fyber banner onAdClicked: " + spot.getCurrentProcessedRequest().getSpotId());
                                            // Clicks are forwarded every time they happen and have
                                            // no once-per-load guard, unlike impressions.
                                            if (FyberAdMap.getInstance().getBannerListener(spot.getCurrentProcessedRequest().getSpotId()) != null) {
                                                InternalAd internalAd = new InternalAd.Builder()
                                                        .withSoltId(spot.getCurrentProcessedRequest().getSpotId())
                                                        .withChannel(TuYooChannel.FYBER)
                                                        .withNetworkName("UNKNOWN")
                                                        .build();
                                                FyberAdMap.getInstance().getBannerListener(spot.getCurrentProcessedRequest().getSpotId()).onInternalBannerClicked(internalAd);
                                            }
                                        }
                                        // The in-app browser is about to be closed
                                        @Override
                                        public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
                                            SDKLog.i("Third SDK fyber banner onAdWillCloseInternalBrowser: " + spot.getCurrentProcessedRequest().getSpotId());
                                        }
                                        @Override
                                        public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
                                            SDKLog.i("Third SDK fyber banner onAdWillOpenExternalApp: " + spot.getCurrentProcessedRequest().getSpotId());
                                        }
                                        // The ad entered an error state
                                        @Override
                                        public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
                                            // A display error after a successful load is reported
                                            // to the listener as an impression failure with
                                            // FYBER_SHOW_BANNER_FAILED. The spot is then destroyed
                                            // and both map entries are cleared, while the frame
                                            // stays in the host's layout until the next banner
                                            // load detaches it.
                                            SDKLog.i(
                                                    "Third SDK fyber banner onAdEnteredErrorState: " + spot.getCurrentProcessedRequest().getSpotId() +
                                                            ", errMsg: "+error.getMessage()
                                            );
                                            if (FyberAdMap.getInstance().getBannerListener(spot.getCurrentProcessedRequest().getSpotId()) != null) {
                                                InternalAd internalAd = new InternalAd.Builder()
                                                        .withSoltId(spot.getCurrentProcessedRequest().getSpotId())
                                                        .withChannel(TuYooChannel.FYBER)
                                                        .withNetworkName("UNKNOWN")
                                                        .build();
                                                FyberAdMap.getInstance().getBannerListener(spot.getCurrentProcessedRequest().getSpotId()).onInternalBannerImpressionFailure(internalAd,error.getMessage(),FyberErrorCodeEnum.FYBER_SHOW_BANNER_FAILED);
                                            }

                                            if (FyberAdMap.getInstance().getBannerAd(spot.getCurrentProcessedRequest().getSpotId()) != null) {
                                                FyberAdMap.getInstance().getBannerAd(spot.getCurrentProcessedRequest().getSpotId()).destroy();
                                            }
                                            // The entries are nulled even when no spot was stored,
                                            // so later lookups by this id return null and any
                                            // further events for it are dropped.
                                            FyberAdMap.getInstance().setBannerAd(spot.getCurrentProcessedRequest().getSpotId(),null);
                                            FyberAdMap.getInstance().setBannerListener(spot.getCurrentProcessedRequest().getSpotId(),null);
                                        }
                                        @Override
                                        public void onAdExpanded(InneractiveAdSpot bannerAd) {
                                            SDKLog.i("Third SDK fyber banner onAdExpanded: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                        }
                                        @Override
                                        public void onAdResized(InneractiveAdSpot bannerAd) {
                                            SDKLog.i("Third SDK fyber banner onAdResized: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                        }
                                        @Override
                                        public void onAdCollapsed(InneractiveAdSpot bannerAd) {
                                            SDKLog.i("Third SDK fyber banner onAdCollapsed: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                        }
                                    });
                                    // A new frame is created for every ready response; the
                                    // previous value was already emptied and detached at the start
                                    // of the load. No layout params are set here, so the host's
                                    // parent decides the banner's size.
                                    bannerFrameLayout = new FrameLayout(activity);
                                    // bindView places the ad view into the frame before the
                                    // listener sees it, so the frame passed to
                                    // onInternalBannerLoadSuccess already holds the ad and only
                                    // needs to be added to a layout.
                                    bannerAd.bindView(bannerFrameLayout);
                                    if (FyberAdMap.getInstance().getBannerListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                        InternalAd internalAd = new InternalAd.Builder()
                                                .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                                .withChannel(TuYooChannel.FYBER)
                                                .withNetworkName("UNKNOWN")
                                                .build();
                                        FyberAdMap.getInstance().getBannerListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalBannerLoadSuccess(internalAd,bannerFrameLayout);
                                    }
                                } else {
                                    // A success callback whose stored spot is missing or not ready
                                    // is treated as a load failure with FYBER_SHOW_BANNER_NO_LOAD,
                                    // and the spot is destroyed so that a stale entry cannot be
                                    // shown later.
                                    SDKLog.i("Third SDK fyber banner onInneractiveSuccessfulAdRequest not ready");
                                    if (FyberAdMap.getInstance().getBannerListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                        InternalAd internalAd = new InternalAd.Builder()
                                                .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                                .withChannel(TuYooChannel.FYBER)
                                                .withNetworkName("UNKNOWN")
                                                .build();
                                        FyberAdMap.getInstance().getBannerListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalBannerLoadFailure(internalAd, "Fyber banner not load(No Ready)",FyberErrorCodeEnum.FYBER_SHOW_BANNER_NO_LOAD);
                                    }
                                    if (FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                        FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()).destroy();
                                    }
                                    FyberAdMap.getInstance().setBannerAd(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                                    FyberAdMap.getInstance().setBannerListener(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                                }
                            }
                        }
                        @Override
                        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                            SDKLog.i("Third SDK fyber banner onInneractiveFailedAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId() + ", error: " + errorCode.toString());
                            // Shares the isBannerLoad guard with the success path, so after either
                            // callback has fired for this load, a later failure is only logged. It
                            // reports the error code's text with FYBER_LOAD_BANNER_FAILED, then
                            // destroys the spot and clears its entries.
                            if (!isBannerLoad) {
                                isBannerLoad = true;
                                if (FyberAdMap.getInstance().getBannerListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder()
                                            .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                            .withChannel(TuYooChannel.FYBER)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    FyberAdMap.getInstance().getBannerListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalBannerLoadFailure(internalAd,errorCode.toString(),FyberErrorCodeEnum.FYBER_LOAD_BANNER_FAILED);
                                }
                                if (FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                    FyberAdMap.getInstance().getBannerAd(adSpot.getCurrentProcessedRequest().getSpotId()).destroy();
                                }
                                FyberAdMap.getInstance().setBannerAd(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                                FyberAdMap.getInstance().setBannerListener(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                            }   
                        }
                    });

                    // Create an ad request for the spot and request the ad for this spot
                    InneractiveAdRequest request = new InneractiveAdRequest(slotId);
                    SDKLog.i("Third SDK fyber banner call Load()");
                    spot.requestAd(request);

                    // The spot and listener are stored under the caller's slot id after requestAd.
                    // The callbacks find them by getCurrentProcessedRequest().getSpotId(), which
                    // is the id given to InneractiveAdRequest above, so both sides use the same
                    // key.
                    FyberAdMap.getInstance().setBannerAd(slotId,spot);
                    FyberAdMap.getInstance().setBannerListener(slotId,listener);
                }
            });
        } else {
            // Without an activity nothing is posted, and the fields, the guards and FyberAdMap
            // stay as they were.
            SDKLog.i("Third SDK fyber banner call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.FYBER)
                    .withNetworkName("UNKNOWN")
                    .build();
            listener.onInternalBannerLoadFailure(internalAd, "Fyber banner failed to load", FyberErrorCodeEnum.FYBER_LOAD_BANNER_FAILED);
        }
    }

    /**
     * Hiding a banner means releasing it through FyberAdMap. The frame held in bannerFrameLayout
     * is only emptied and detached at the next banner load.
     */
    public void bannerHide() {
        SDKLog.i("Third SDK fyber bannerHide");
        FyberAdMap.getInstance().destroyBannerAd();
    }

    /**
     * Entry point for interstitial loads. It follows the banner pattern, with failure code 100013
     * on the random test's error outcome, but config is not passed on to the real load.
     */
    public void interstitialLoad(final Activity activity, final AdConfig config, final String slotId, final InternalInterstitialListener listener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load interstitial");
                normal_interstitialLoad(activity, slotId, listener);
            }
            @Override
            public void onError() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load interstitial error");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.FYBER)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalInterstitialLoadFailure(internalAd, "Random test load interstitial failed.",100013);
            }
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load interstitial time out");
                normal_interstitialLoad(activity, slotId, listener);
            }
        });
    }

    /**
     * The activity, slot id and listener are written to fields before the UI work is posted, so
     * interstitialShow targets this slot even if the request has not been made yet; it then fails
     * the readiness check and reports not-ready.
     */
    private void normal_interstitialLoad(final Activity activity, final String slotId, final InternalInterstitialListener listener) {
        if (activity != null) {
            this.mActivity = activity;
            this.interstitialSlotId = slotId;
            this.interstitialListener = listener;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK fyber interstitial call Destroy()");
                    // The previous interstitial state is released first, so a reload discards an
                    // ad that was loaded but not yet shown.
                    FyberAdMap.getInstance().destroyInterstitialAd();

                    // One fullscreen unit controller is added, and interstitialShow later casts
                    // getSelectedUnitController to that type.
                    InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();

                    // Create a controller for full-screen ads, and add it to the spot
                    InneractiveFullscreenUnitController inFullscreenUnitController = new InneractiveFullscreenUnitController();
                    spot.addUnitController(inFullscreenUnitController);

                    // Set the spot listener
                    spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                        @Override
                        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                            SDKLog.i("Third SDK fyber interstitial onInneractiveSuccessfulAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId());
                            // Load success reaches only the listener stored in the map for the
                            // responding id. The InternalAd carries the captured slotId, which
                            // equals that id because the map is keyed by the same value. No
                            // readiness check is done here; it happens at show time.
                            if (FyberAdMap.getInstance().getInterstitialListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(slotId)
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalInterstitialLoadSuccess(internalAd);
                            }
                        }
                        @Override
                        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                            SDKLog.i("Third SDK fyber interstitial onInneractiveFailedAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId()+", errorMsg: "+errorCode.toString());
                            // A failed request reports the SDK error text with
                            // FYBER_LOAD_INTERS_FAILED, then destroys the stored spot and clears
                            // both entries, so a following interstitialShow finds nothing and
                            // reports not-ready.
                            if (FyberAdMap.getInstance().getInterstitialListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(slotId)
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalInterstitialLoadFailure(internalAd,errorCode.toString(), FyberErrorCodeEnum.FYBER_LOAD_INTERS_FAILED);
                            }

                            if (FyberAdMap.getInstance().getInterstitialAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                FyberAdMap.getInstance().getInterstitialAd(adSpot.getCurrentProcessedRequest().getSpotId()).destroy();
                            }
                            FyberAdMap.getInstance().setInterstitialAd(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setInterstitialListener(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                        }
                    });

                    // Create an ad request for the spot, mute initial video
                    InneractiveAdRequest request = new InneractiveAdRequest(slotId);
                    request.setMuteVideo(true);
                    SDKLog.i("Third SDK fyber interstitial call Load()");
                    // Request the ad for this spot
                    spot.requestAd(request);

                    // These stored entries are what interstitialShow checks for readiness, and
                    // what every show-time callback looks up again by spot id.
                    FyberAdMap.getInstance().setInterstitialAd(slotId,spot);
                    FyberAdMap.getInstance().setInterstitialListener(slotId,listener);
                }
            });
        } else {
            SDKLog.i("Third SDK fyber interstitial call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.FYBER)
                    .withNetworkName("UNKNOWN")
                    .build();
            listener.onInternalInterstitialLoadFailure(internalAd, "Fyber interstitial failed to load", FyberErrorCodeEnum.FYBER_LOAD_INTERS_FAILED);
        }
    }

    /**
     * Showing depends on the fields saved by the last interstitial load: the activity must be
     * present, a spot must be stored under interstitialSlotId, and that spot must be ready.
     * Otherwise the saved listener, if there is one, gets onInternalInterstitialDisplayError with
     * FYBER_SHOW_INTERS_NO_LOAD and nothing is shown.
     */
    public void interstitialShow() {
        // The slot is marked as playing before readiness is checked, so the mark is set even on
        // the not-ready path. The dismiss and error callbacks clear it by passing null for the
        // same id.
        FyberAdMap.getInstance().setInterstitialPlayingSlotId(interstitialSlotId,interstitialSlotId);
        if (mActivity != null && FyberAdMap.getInstance().getInterstitialAd(interstitialSlotId) != null && FyberAdMap.getInstance().getInterstitialAd(interstitialSlotId).isReady()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Event listeners are attached at show time, not at load time, so a loaded
                    // interstitial reports only load events until it is shown. The cast matches
                    // the InneractiveFullscreenUnitController added at load.
                    final InneractiveFullscreenUnitController fullscreenUnitController = (InneractiveFullscreenUnitController) FyberAdMap.getInstance().getInterstitialAd(interstitialSlotId).getSelectedUnitController();
                    // Set full-screen events listener, there you will get all the callbacks of your full-screen ad
                    fullscreenUnitController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
                        @Override
                        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot,ImpressionData data) {
                            SDKLog.i("Third SDK fyber interstitial onAdImpression: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()+ ", ImpressionData "+data.toString());
                            // Ids in these callbacks are read from the controller's own spot
                            // rather than from the callback argument; both refer to the shown
                            // spot. Display started is sent only from the variant that carries
                            // ImpressionData, which makes the plain variant a log line only.
                            if (FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalInterstitialDisplayStarted(internalAd);
                            }
                        }
                        @Override
                        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber interstitial onAdImpression: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                        @Override
                        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                            // Close is reported to the listener first. Then the playing mark, the
                            // spot entry and the listener entry are cleared, and the spot is
                            // destroyed.
                            SDKLog.i("Third SDK fyber interstitial onAdDismissed: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                            if (FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalInterstitialClosed(internalAd);
                            }

                            FyberAdMap.getInstance().setInterstitialPlayingSlotId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setInterstitialAd(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            inneractiveAdSpot.destroy();

                        }
                        @Override
                        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError e) {
                            SDKLog.i("Third SDK fyber interstitial: " + fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()+", onAdEnteredErrorState errorMsg: "+e.getMessage());
                            // A display error is reported with FYBER_SHOW_INTERS_FAILED, and then
                            // the same cleanup as on dismissal runs: the playing mark and both
                            // entries are cleared and the spot is destroyed. A show after this
                            // needs a new load.
                            if (FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalInterstitialDisplayError(internalAd,e.getMessage(),FyberErrorCodeEnum.FYBER_SHOW_INTERS_FAILED);
                            }

                            FyberAdMap.getInstance().setInterstitialPlayingSlotId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setInterstitialAd(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            inneractiveAdSpot.destroy();

                        }
                        @Override
                        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber interstitial onAdClicked: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                            // Clicks are forwarded each time while the listener entry exists, and
                            // the ad stays open.
                            if (FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalInterstitialClicked(internalAd);
                            }
                        }
                        @Override
                        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber interstitial onAdWillOpenExternalApp: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                        @Override
                        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber interstitial onAdWillCloseInternalBrowser: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                    });

                    // Video content controller reporting playback events
                    InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();
                    // Listen to video playback events
                    videoController.setEventsListener(new VideoContentListener() {
                        @Override
                        public void onProgress(int totalDurationMillis, int positionMillis) {
                            SDKLog.i("Third SDK fyber interstitial onProgress: total time = " + totalDurationMillis + " position = " + positionMillis+", slotId: "+fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                        @Override
                        public void onCompleted() {
                            SDKLog.i("Third SDK fyber interstitial onCompleted: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                            // Playback completion is sent as display completed. No cleanup happens
                            // here; the spot and its entries remain until the dismissal or error
                            // callback runs.
                            if (FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getInterstitialListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalInterstitialDisplayCompleted(internalAd);
                            }
                        }
                        @Override
                        public void onPlayerError() {
                            // A player error is only logged. It neither notifies the listener nor
                            // destroys the spot, so what follows depends on whether the SDK then
                            // calls the error or dismissal callback.
                            SDKLog.i("Third SDK fyber interstitial onPlayerError: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                    });

                    // The video content controller is added before show, so the progress and
                    // completion events above can reach the listener during playback.
                    fullscreenUnitController.addContentController(videoController);

                    // Call the show() method of the full-screen unit controller to display the ad
                    SDKLog.i("Third SDK fyber interstitial call Show()");
                    // show uses the activity saved by the most recent load of any kind, which may
                    // not be the activity currently in the foreground.
                    fullscreenUnitController.show(mActivity);
                }
            });
        } else {
            SDKLog.i("Third SDK fyber interstitial not load(No Ready)");
            if (interstitialListener != null) {
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(interstitialSlotId)
                        .withChannel(TuYooChannel.FYBER)
                        .withNetworkName("UNKNOWN")
                        .build();
                // The error carries interstitialSlotId, which is null if no interstitial load has
                // had an activity.
                interstitialListener.onInternalInterstitialDisplayError(internalAd,"Fyber interstitial not load(No Ready)",FyberErrorCodeEnum.FYBER_SHOW_INTERS_NO_LOAD);
            }
        }
    }

    /**
     * Releases the interstitial through FyberAdMap. Both fields keep their values, so a later show
     * reports not-ready until a new load stores a spot.
     */
    public void interstitialHide() {
        SDKLog.i("Third SDK fyber interstitialHide");
        FyberAdMap.getInstance().destroyInterstitialAd();
    }

    /**
     * Entry point for rewarded loads, which follow the same pattern as interstitials with failure
     * code 100014 on the random test's error outcome.
     */
    public void rewardedVideoLoad(final Activity activity, final AdConfig config, final String slotId, final InternalRewardedVideosListener listener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load rewardedVideo");
                normal_rewardedVideoLoad(activity, config, slotId, listener);
            }
            @Override
            public void onError() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load rewardedVideo error");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.FYBER)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalRewardedVideoLoadFailure(internalAd,"Random test load rewardedVideo failed.",100014);
            }
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load rewardedVideo time out");
                normal_rewardedVideoLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Saves the activity, slot id and listener for rewardedVideoShow before posting, then builds
     * and stores a fullscreen spot in the same steps as the interstitial load. config is accepted
     * but not read.
     */
    private void normal_rewardedVideoLoad(final Activity activity, final AdConfig config, final String slotId, final InternalRewardedVideosListener listener) {
        if (activity != null) {
            this.mActivity = activity;
            this.rewardedVideoSlotId = slotId;
            this.rewardedVideosListener = listener;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK fyber rewardedVideo call Destroy()");
                    // The previous rewarded state is released before the new spot is created, so
                    // only the latest load can be shown.
                    FyberAdMap.getInstance().destroyRewardedVideoAd();

                    InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();

                    // Create a controller for rewarded ads, and add it to the spot
                    InneractiveFullscreenUnitController inFullscreenUnitController = new InneractiveFullscreenUnitController();
                    spot.addUnitController(inFullscreenUnitController);

                    // Set the spot listener
                    spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                        @Override
                        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                            SDKLog.i("Third SDK fyber rewardedVideo onInneractiveSuccessfulAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId());
                            // The success callback only reports the load; readiness is checked
                            // later, in rewardedVideoShow.
                            if (FyberAdMap.getInstance().getRewardedVideosListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoLoadSuccess(internalAd);
                            }
                        }
                        @Override
                        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                            SDKLog.i("Third SDK fyber rewardedVideo onInneractiveFailedAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId()+", errorMsg: "+errorCode.toString());
                            // A failure reports the SDK error text with FYBER_LOAD_REWARD_FAILED,
                            // then destroys the spot and clears both entries, so the next show
                            // attempt reports not-ready.
                            if (FyberAdMap.getInstance().getRewardedVideosListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoLoadFailure(internalAd,errorCode.toString(), FyberErrorCodeEnum.FYBER_LOAD_REWARD_FAILED);
                            }

                            if (FyberAdMap.getInstance().getRewardedVideoAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                FyberAdMap.getInstance().getRewardedVideoAd(adSpot.getCurrentProcessedRequest().getSpotId()).destroy();
                            }
                            FyberAdMap.getInstance().setRewardedVideoAd(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setRewardedVideosListener(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                        }
                    });
                    // Create an ad request for the spot, mute initial video
                    InneractiveAdRequest request = new InneractiveAdRequest(slotId);
                    request.setMuteVideo(true);
                    SDKLog.i("Third SDK fyber rewardedVideo call Load()");
                    spot.requestAd(request);

                    // The stored spot and listener are what rewardedVideoShow and every playback
                    // callback read back by spot id.
                    FyberAdMap.getInstance().setRewardedVideoAd(slotId,spot);
                    FyberAdMap.getInstance().setRewardedVideosListener(slotId,listener);
                }
            });
        } else {
            SDKLog.i("Third SDK fyber rewardedVideo call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.FYBER)
                    .withNetworkName("UNKNOWN")
                    .build();
            listener.onInternalRewardedVideoLoadFailure(internalAd, "Fyber rewardedVideos failed to load", FyberErrorCodeEnum.FYBER_LOAD_REWARD_FAILED);
        }
    }

    /**
     * Shows only when the saved activity exists and the spot stored under rewardedVideoSlotId is
     * present and ready. Otherwise the saved listener, if there is one, gets
     * FYBER_SHOW_REWARD_NO_LOAD.
     */
    public void rewardedVideoShow() {
        // The playing mark is written before the readiness check; dismissal and display errors
        // reset it to null.
        FyberAdMap.getInstance().setRewardedVideoPlayingSlotId(rewardedVideoSlotId,rewardedVideoSlotId);
        if (mActivity != null &&  FyberAdMap.getInstance().getRewardedVideoAd(rewardedVideoSlotId) != null && FyberAdMap.getInstance().getRewardedVideoAd(rewardedVideoSlotId).isReady()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The events listener and the video controller are attached only now, and the
                    // cast matches the fullscreen controller added at load.
                    final InneractiveFullscreenUnitController fullscreenUnitController = (InneractiveFullscreenUnitController) FyberAdMap.getInstance().getRewardedVideoAd(rewardedVideoSlotId).getSelectedUnitController();
                    // Set full-screen events listener, there you will get all the callbacks of your full-screen ad
                    fullscreenUnitController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
                        @Override
                        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot,ImpressionData data) {
                            SDKLog.i("Third SDK fyber rewardedVideo onAdImpression: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()+ ", ImpressionData "+data.toString());
                            // The display-started event is sent only from the ImpressionData
                            // variant of onAdImpression.
                            if (FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoDisplayStarted(internalAd);
                            }
                        }
                        @Override
                        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber rewardedVideo onAdImpression: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                        @Override
                        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber rewardedVideo onAdDismissed: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                            // Close is reported before the entries are cleared, because the
                            // listener is found through the entry that the cleanup below removes.
                            if (FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoClosed(internalAd);
                            }

                            // The playing mark, spot and listener entries are cleared and the spot
                            // destroyed, so completion events arriving after dismiss reach no
                            // listener.
                            FyberAdMap.getInstance().setRewardedVideoPlayingSlotId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setRewardedVideoAd(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            inneractiveAdSpot.destroy();
                        }
                        @Override
                        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError e) {
                            // A display error is reported with FYBER_SHOW_REWARD_FAILED, and then
                            // the playing mark and both entries are cleared and the spot is
                            // destroyed; no reward is sent on this path.
                            SDKLog.i("Third SDK fyber rewardedVideo onAdEnteredErrorState: " + fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()+", errorMsg: "+e.getMessage());
                            if (FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoDisplayError(internalAd,e.getMessage(),FyberErrorCodeEnum.FYBER_SHOW_REWARD_FAILED);
                            }

                            FyberAdMap.getInstance().setRewardedVideoPlayingSlotId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setRewardedVideoAd(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId(),null);
                            inneractiveAdSpot.destroy();
                        }
                        @Override
                        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber rewardedVideo onAdClicked: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                            // Clicks are forwarded every time while the listener entry exists.
                            if (FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoClicked(internalAd);
                            }
                        }
                        @Override
                        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber rewardedVideo onAdWillOpenExternalApp: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                        @Override
                        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                            SDKLog.i("Third SDK fyber rewardedVideo onAdWillCloseInternalBrowser: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                    });

                    // Video content controller reporting playback events
                    InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();
                    // Listen to video playback events
                    videoController.setEventsListener(new VideoContentListener() {
                        @Override
                        public void onProgress(int totalDurationMillis, int positionMillis) {
                            SDKLog.i("Third SDK fyber rewardedVideo onProgress: total time = " + totalDurationMillis + " position = " + positionMillis+", slotId: "+fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                        @Override
                        public void onCompleted() {
                            SDKLog.i("Third SDK fyber rewardedVideo onCompleted slotId: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                            // Completion is the only place a reward is sent: display completed and
                            // rewarded go to the listener stored for the id, one right after the
                            // other. A video dismissed before completion has its entry cleared by
                            // the dismissal callback, so it grants nothing.
                            if (FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoDisplayCompleted(internalAd);
                                FyberAdMap.getInstance().getRewardedVideosListener(fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId()).onInternalRewardedVideoRewarded(internalAd);
                            }
                        }
                        @Override
                        public void onPlayerError() {
                            // A player error is only logged, with no listener call and no cleanup.
                            SDKLog.i("Third SDK fyber rewardedVideo onPlayerError slotId: "+ fullscreenUnitController.getAdSpot().getCurrentProcessedRequest().getSpotId());
                        }
                    });

                    fullscreenUnitController.addContentController(videoController);

                    // Call the show() method of the full-screen unit controller to display the ad
                    SDKLog.i("Third SDK fyber rewardedVideo call Show()");
                    // Display uses mActivity, the activity from the most recent load of any kind.
                    fullscreenUnitController.show(mActivity);
                }
            });
        } else {
            SDKLog.i("Third SDK fyber rewardedVideo not load(No Ready)");
            if (rewardedVideosListener != null) {
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(rewardedVideoSlotId)
                        .withChannel(TuYooChannel.FYBER)
                        .withNetworkName("UNKNOWN")
                        .build();
                // The error carries rewardedVideoSlotId, which is null if no rewarded load has had
                // an activity.
                rewardedVideosListener.onInternalRewardedVideoDisplayError(internalAd,"Fyber rewardedVideos not load(No Ready)",FyberErrorCodeEnum.FYBER_SHOW_REWARD_NO_LOAD);
            }
        }
    }

    /**
     * Releases the rewarded spot through FyberAdMap. The saved fields stay as they are, so a show
     * before the next load reports not-ready.
     */
    public void rewardedVideoHide() {
        SDKLog.i("Third SDK fyber rewardedVideoHide");
        FyberAdMap.getInstance().destroyRewardedVideoAd();
    }

    /**
     * Splash ads are not supported by this adapter. The listener gets onInternalSplashError with
     * WaterfallAd.NOT_SUPPORTED synchronously, without a random test, and the activity and config
     * are ignored.
     */
    public void splashLoad(Activity activity, AdConfig config, String slotId, InternalSplashListener listener) {
        SDKLog.i("Third SDK fyber splash error: not support adtype");
        InternalAd internalAd = new InternalAd.Builder()
                .withSoltId(slotId)
                .withChannel(TuYooChannel.FYBER)
                .withNetworkName("UNKNOWN")
                .build();
        listener.onInternalSplashError(internalAd,"No support Ad type.",WaterfallAd.NOT_SUPPORTED);
    }

    /**
     * Entry point for native feed loads, following the banner pattern. On the random test's error
     * outcome it reports a load failure with code 100014.
     */
    public void nativeFeedLoad(final Activity activity, final AdConfig config, final String slotId, final InternalNativeFeedListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load nativeFeed");
                normal_nativeFeedLoad(activity, config, slotId, listener);
            }
            @Override
            public void onError() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load nativeFeed error");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(slotId)
                        .withChannel(TuYooChannel.FYBER)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalNativeFeedLoadFailure(internalAd,"Random test load rewardedVideo failed.",100014);
            }
            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK fyber ADBoxRandomTest >> load nativeFeed time out");
                normal_nativeFeedLoad(activity, config, slotId, listener);
            }
        });
    }

    /**
     * Native feed needs no show call, so only the activity is saved. The listener gets the bound
     * frame from the success callback.
     */
    private void normal_nativeFeedLoad(final Activity activity, final AdConfig config, final String slotId, final InternalNativeFeedListener listener) {
        if (activity != null) {
            this.mActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK fyber nativeFeed call Destroy()");
                    // The previous native spot is released through FyberAdMap, and then the old
                    // frame is emptied and detached below, before the new request is made.
                    FyberAdMap.getInstance().destroyNativeFeedAd();

                    if (nativeFeedFrameLayout != null){
                        if (nativeFeedFrameLayout.getChildCount()>0){
                            SDKLog.i("remove allViews from the parent");
                            nativeFeedFrameLayout.removeAllViews();
                        }
                        // The frame leaves whatever ViewGroup the host placed it in.
                        if (nativeFeedFrameLayout.getParent()!=null){
                            SDKLog.i("remove frameLayout from the parent");
                            ((ViewGroup)nativeFeedFrameLayout.getParent()).removeView(nativeFeedFrameLayout);
                        }
                    }

                    InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();

                    // Create a controller for in feed ads, and add it to the spot
                    InneractiveAdViewUnitController inAdViewUnitController = new InneractiveAdViewUnitController();
                    // A single AdView unit controller makes the cast in the success path valid,
                    // just as for banners.
                    spot.addUnitController(inAdViewUnitController);

                    // Set the spot listener
                    spot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                        @Override
                        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                            // Unlike the banner path there is no once-per-load guard here, so
                            // every success callback for this id is handled. Each one needs a
                            // present, ready spot and builds a fresh frame.
                            if (FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null
                                    && FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()).isReady()) {
                                SDKLog.i("Third SDK fyber nativeFeed onInneractiveSuccessfulAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId());
                                InneractiveAdViewUnitController bannerAd = (InneractiveAdViewUnitController) FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()).getSelectedUnitController();
                                // Set an event listener in order to receive native feed callbacks.
                                bannerAd.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
                                    // When ad impression is recorded
                                    @Override
                                    public void onAdImpression(InneractiveAdSpot bannerAd,ImpressionData data) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdImpression: " + bannerAd.getCurrentProcessedRequest().getSpotId()+", ImpressionData"+data.toString());
                                        // Every impression that carries ImpressionData is
                                        // forwarded, with no once-only flag, so the listener can
                                        // receive several impressions for one load.
                                        if (FyberAdMap.getInstance().getNativeFeedListener(bannerAd.getCurrentProcessedRequest().getSpotId()) != null) {
                                            InternalAd internalAd = new InternalAd.Builder()
                                                    .withSoltId(bannerAd.getCurrentProcessedRequest().getSpotId())
                                                    .withChannel(TuYooChannel.FYBER)
                                                    .withNetworkName("UNKNOWN")
                                                    .build();
                                            FyberAdMap.getInstance().getNativeFeedListener(bannerAd.getCurrentProcessedRequest().getSpotId()).onInternalNativeFeedImpression(internalAd);
                                        }
                                    }
                                    // When ad impression is recorded
                                    @Override
                                    public void onAdImpression(InneractiveAdSpot bannerAd) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdImpression: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                    }
                                    // Impression ad is clicked / tapped
                                    @Override
                                    public void onAdClicked(InneractiveAdSpot spot) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdClicked: " + spot.getCurrentProcessedRequest().getSpotId());
                                        if (FyberAdMap.getInstance().getNativeFeedListener(spot.getCurrentProcessedRequest().getSpotId()) != null) {
                                            InternalAd internalAd = new InternalAd.Builder()
                                                    .withSoltId(spot.getCurrentProcessedRequest().getSpotId())
                                                    .withChannel(TuYooChannel.FYBER)
                                                    .withNetworkName("UNKNOWN")
                                                    .build();
                                            FyberAdMap.getInstance().getNativeFeedListener(spot.getCurrentProcessedRequest().getSpotId()).onInternalNativeFeedClicked(internalAd);
                                        }
                                    }
                                    // The in-app browser is about to be closed
                                    @Override
                                    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdWillCloseInternalBrowser: " + spot.getCurrentProcessedRequest().getSpotId());
                                    }
                                    @Override
                                    public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdWillOpenExternalApp: " + spot.getCurrentProcessedRequest().getSpotId());
                                    }
                                    // The ad entered an error state
                                    @Override
                                    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdEnteredErrorState: " + spot.getCurrentProcessedRequest().getSpotId());
                                        // A display error is reported as an impression failure
                                        // with FYBER_SHOW_NATIVEFEED_FAILED. The spot is then
                                        // destroyed and its entries cleared, while the frame stays
                                        // in place until the next native load detaches it.
                                        if (FyberAdMap.getInstance().getNativeFeedListener(spot.getCurrentProcessedRequest().getSpotId()) != null) {
                                            InternalAd internalAd = new InternalAd.Builder()
                                                    .withSoltId(spot.getCurrentProcessedRequest().getSpotId())
                                                    .withChannel(TuYooChannel.FYBER)
                                                    .withNetworkName("UNKNOWN")
                                                    .build();
                                            FyberAdMap.getInstance().getNativeFeedListener(spot.getCurrentProcessedRequest().getSpotId()).onInternalNativeFeedImpressionFailure(internalAd,error.getMessage(),FyberErrorCodeEnum.FYBER_SHOW_NATIVEFEED_FAILED);
                                        }

                                        if (FyberAdMap.getInstance().getNativeFeedAd(spot.getCurrentProcessedRequest().getSpotId()) != null) {
                                            FyberAdMap.getInstance().getNativeFeedAd(spot.getCurrentProcessedRequest().getSpotId()).destroy();
                                        }
                                        FyberAdMap.getInstance().setNativeFeedAd(spot.getCurrentProcessedRequest().getSpotId(),null);
                                        FyberAdMap.getInstance().setNativeFeedListener(spot.getCurrentProcessedRequest().getSpotId(),null);
                                    }
                                    @Override
                                    public void onAdExpanded(InneractiveAdSpot bannerAd) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdExpanded: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                    }
                                    @Override
                                    public void onAdResized(InneractiveAdSpot bannerAd) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdResized: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                    }
                                    @Override
                                    public void onAdCollapsed(InneractiveAdSpot bannerAd) {
                                        SDKLog.i("Third SDK fyber nativeFeed onAdCollapsed: " + bannerAd.getCurrentProcessedRequest().getSpotId());
                                    }
                                });
                                // A new frame is created for each ready response; the previous one
                                // was emptied and detached when this load started.
                                nativeFeedFrameLayout = new FrameLayout(activity);
                                // The frame is fixed at 300 by 250 dp. At a density of 2.75, dp2px
                                // gives 825 px (300 × 2.75 + 0.5 = 825.5, cut to 825) by 688 px
                                // (250 × 2.75 + 0.5 = 688.0).
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp2px(activity,300),dp2px(activity,250));
                                nativeFeedFrameLayout.setLayoutParams(layoutParams);
                                // bindView runs before the success callback, so the frame handed
                                // over already contains the ad view and has its size set.
                                bannerAd.bindView(nativeFeedFrameLayout);
                                if (FyberAdMap.getInstance().getNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder()
                                            .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                            .withChannel(TuYooChannel.FYBER)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    FyberAdMap.getInstance().getNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalNativeFeedLoadSuccess(internalAd,nativeFeedFrameLayout);
                                }
                            } else {
                                SDKLog.i("Third SDK fyber nativeFeed onInneractiveSuccessfulAdRequest not ready");
                                // A success without a present, ready spot is reported as a load
                                // failure with FYBER_SHOW_NATIVEFEED_NO_LOAD, and the spot and its
                                // entries are then removed.
                                if (FyberAdMap.getInstance().getNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                    InternalAd internalAd = new InternalAd.Builder()
                                            .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                            .withChannel(TuYooChannel.FYBER)
                                            .withNetworkName("UNKNOWN")
                                            .build();
                                    FyberAdMap.getInstance().getNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalNativeFeedLoadFailure(internalAd, "Fyber nativeFeed not load(No Ready)",FyberErrorCodeEnum.FYBER_SHOW_NATIVEFEED_NO_LOAD);
                                }
                                if (FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                    FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()).destroy();
                                }
                                FyberAdMap.getInstance().setNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                                FyberAdMap.getInstance().setNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                            }
                        }
                        @Override
                        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                            SDKLog.i("Third SDK fyber nativeFeed onInneractiveFailedAdRequest: " + adSpot.getCurrentProcessedRequest().getSpotId() + ", error: " + errorCode.toString());
                            // A failed request reports the error code's text with
                            // FYBER_LOAD_NATIVEFEED_FAILED, then destroys and clears the entries
                            // for this id.
                            if (FyberAdMap.getInstance().getNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                InternalAd internalAd = new InternalAd.Builder()
                                        .withSoltId(adSpot.getCurrentProcessedRequest().getSpotId())
                                        .withChannel(TuYooChannel.FYBER)
                                        .withNetworkName("UNKNOWN")
                                        .build();
                                FyberAdMap.getInstance().getNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId()).onInternalNativeFeedLoadFailure(internalAd,errorCode.toString(),FyberErrorCodeEnum.FYBER_LOAD_NATIVEFEED_FAILED);
                            }
                            if (FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()) != null) {
                                FyberAdMap.getInstance().getNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId()).destroy();
                            }
                            FyberAdMap.getInstance().setNativeFeedAd(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                            FyberAdMap.getInstance().setNativeFeedListener(adSpot.getCurrentProcessedRequest().getSpotId(),null);
                        }
                    });

                    // Create an ad request for the spot and request the ad for this spot
                    InneractiveAdRequest request = new InneractiveAdRequest(slotId);
                    SDKLog.i("Third SDK fyber nativeFeed call Load()");
                    spot.requestAd(request);

                    // The entries are keyed by the same slot id given to the request, which is how
                    // the callbacks above find the spot and the listener.
                    FyberAdMap.getInstance().setNativeFeedAd(slotId,spot);
                    FyberAdMap.getInstance().setNativeFeedListener(slotId,listener);
                }
            });
        } else {
            // With a null activity nothing is posted, and the failure reaches the listener passed
            // in, not one from FyberAdMap.
            SDKLog.i("Third SDK fyber nativeFeed call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(slotId)
                    .withChannel(TuYooChannel.FYBER)
                    .withNetworkName("UNKNOWN")
                    .build();
            listener.onInternalNativeFeedLoadFailure(internalAd, "Fyber nativeFeed failed to load", FyberErrorCodeEnum.FYBER_LOAD_NATIVEFEED_FAILED);
        }
    }

    /**
     * Releases the native spot through FyberAdMap; nativeFeedFrameLayout is only detached at the
     * next native load.
     */
    public void nativeFeedHide() {
        SDKLog.i("Third SDK fyber nativeFeedHide");
        FyberAdMap.getInstance().destroyNativeFeedAd();
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, which rounds
     * non-negative results to the nearest pixel. For example, 7 dp at density 1.5 gives 10.5 + 0.5
     * = 11.0, so 11 px. Negative input is truncated toward zero instead.
     */
    private static int dp2px(Activity activity, float dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reverses dp2px by dividing by density and rounding the same way. For example, 825 px at
     * density 2.75 gives 300 + 0.5 = 300.5, so 300 dp, and 11 px at 1.5 gives about 7.33 + 0.5 =
     * 7.83, so 7 dp.
     */
    private static int px2dp(Activity activity, float px) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
