/*
 * Connects the AdColony SDK to the internal listener interfaces for banner, interstitial and
 * rewarded-video ads, and reports splash and native feed as unsupported. Each public load first
 * goes through ADBoxRandomTest.randomTest. Its onNormal and onTimeout callbacks continue into the
 * matching normal_ method, while onError reports a failure with a fixed code. The normal_ methods
 * register the slot in the AdcolonyAdMap singleton and reconfigure AdColony with the slot IDs it
 * returns, then request the ad on the activity's UI thread. Loaded interstitial and rewarded ads
 * and their listeners are stored in AdcolonyAdMap by zone ID, and SDK callbacks find the listener
 * through the zone they report. The show methods read the ad stored under the slot remembered by
 * the last first-time load.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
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

import java.util.Arrays;

/**
 * One instance keeps the banner view and its two guard flags itself. For interstitial and rewarded
 * ads it keeps only the last first-time slot and listener; the ads themselves live in
 * AdcolonyAdMap.
 */
public class Adcolony {

    /**
     * Set only by first-time interstitial loads. interstitialShow sends display errors straight to
     * this listener rather than looking one up in AdcolonyAdMap.
     */
    private InternalInterstitialListener interstitialListener;
    /**
     * Set only by first-time rewarded loads. rewardedVideoShow reports its display errors to this
     * listener.
     */
    private InternalRewardedVideosListener rewardedVideosListener;

    /**
     * Key used by interstitialShow to fetch the stored ad. A silent reload after expiry runs with
     * isLoadAgain true and leaves it unchanged.
     */
    private String interstitialSlotId;
    /**
     * Key used by rewardedVideoShow. Like the interstitial slot, it is only replaced by a
     * first-time load.
     */
    private String rewardedVideosSlotId;

    /**
     * Written by onActivityCreate and by every load that receives a non-null activity. The show
     * methods need it non-null so they can post show() to the UI thread.
     */
    private Activity mActivity;
    /**
     * Holds the last banner view whose fill was accepted. It is destroyed before each new banner
     * request, by bannerHide and by onActivityDestory.
     */
    private AdColonyAdView adColonyAdView;

    /**
     * Makes sure only the first of onRequestFilled or onRequestNotFilled reaches the listener for
     * a request. Reset to false at the start of each normal_bannerLoad.
     */
    private boolean isBannerLoad;
    /**
     * Limits impression reports to one per banner request, even if onOpened fires again. Reset
     * together with isBannerLoad.
     */
    private boolean isBannerShow;

    /**
     * Stores the activity so that a show call has a UI thread to post to even before any load has
     * supplied one.
     */
    public void onActivityCreate(Activity activity) {

        SDKLog.i("Third SDK Adcolony onActivityCreate: " + activity);

        this.mActivity = activity;
    }

    /**
     * Destroys the current banner view. It then calls destroyInterstitialAd and
     * destroyRewardedVideoAd on the shared AdcolonyAdMap. The listener and slot fields of this
     * object are left unchanged.
     */
    public void onActivityDestory(Activity activity) {
        SDKLog.i("Third SDK Adcolony onActivityDestory");

        if (adColonyAdView != null) {
            adColonyAdView.destroy();
        }

        AdcolonyAdMap.getInstance().destroyInterstitialAd();
        AdcolonyAdMap.getInstance().destroyRewardedVideoAd();
    }

    /**
     * Only the onError branch skips the real setup and fails with code 100011. A timeout of the
     * random test still runs normal_init, just as the normal path does.
     */
    public void init(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {

        //AB测
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> init");

                normal_init(config, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> init error");

                listener.onInitializationFailed(100011, "Random test init failed.", TuYooChannel.ADCOLONY);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> init time out");

                normal_init(config, listener);
            }
        });

    }

    /**
     * Configures AdColony with the app ID from the provider config and records the SDK and adapter
     * versions on TuYooChannel.ADCOLONY before reporting success. An exception from any of these
     * steps ends up in the catch block, which reports ADCOLONY_INIT_FAILED with the exception
     * message. Either callback runs on the thread that called init.
     */
    private void normal_init(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {
        try {

            AdColonyAppOptions appOptions = new AdColonyAppOptions();
            // The app ID is stored before configure runs. Every later load reads it back from
            // AdcolonyAdMap when it reconfigures the SDK.
            AdcolonyAdMap.getInstance().setAppId(config.getAppId());

            SDKLog.i("Third SDK Adcolony init call Init()");

            // No real zone IDs are supplied here. Each first-time banner, interstitial or rewarded
            // load calls configure again with the slot IDs gathered in AdcolonyAdMap.
            AdColony.configure(config.getActivity(), appOptions, config.getAppId(), "");

            SDKLog.i("Third SDK Adcolony init success");

            AdcolonyAdMap.getInstance().setAppId(config.getAppId());

            // The versions are only recorded after configure returned without throwing, so a
            // failed init never sets them.
            TuYooChannel.ADCOLONY.setSDKVersion(AdcolonyConstant.SDK_VERSION);
            TuYooChannel.ADCOLONY.setAdapterVersion(AdcolonyConstant.ADAPTER_VERSION);

            // Reached only when every step above succeeded. The catch block is the only other way
            // out, and it reports failure.
            listener.onInitializationSuccess(TuYooChannel.ADCOLONY);

        } catch (Exception e) {
            SDKLog.i("Third SDK Adcolony init failed: " + e.getMessage());

            // The failure carries the exception message, which may be null for exceptions created
            // without one.
            listener.onInitializationFailed(AdcolonyErrorCodeEnum.ADCOLONY_INIT_FAILED, e.getMessage(), TuYooChannel.ADCOLONY);

            e.printStackTrace();
        }
    }

    /**
     * Works like init: onNormal and onTimeout run the real load. onError reports code 100012 to
     * the banner listener and leaves the banner view and flags untouched.
     */
    public void bannerLoad(final Activity activity, AdConfig config, final String slotId, final InternalBannerListener ls) {

        //AB测
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load banner");

                normal_bannerLoad(activity, config, slotId, ls);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load banner error");

                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                ls.onInternalBannerLoadFailure(ad, "Random test load banner failed.", 100012);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load banner time out");

                normal_bannerLoad(activity, config, slotId, ls);
            }
        });

    }

    /**
     * The banner interval time is only logged here. Nothing in this method schedules a refresh
     * from it.
     */
    private void normal_bannerLoad(final Activity activity, final AdConfig config, final String slotId, final InternalBannerListener ls) {
        SDKLog.i("Third SDK Adcolony banner interval time: " + config.getBannerIntervalTime());

        // With a null activity the else branch fails at once on the caller's thread, and the flags
        // and mActivity stay as they were.
        if (activity != null) {
            // Both guards are reset here, before the UI runnable runs. The new request can then
            // report one load result and one impression.
            isBannerLoad = false;
            isBannerShow = false;

            this.mActivity = activity;

            // The destroy, configure and request calls run in that order inside one UI-thread
            // runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous view is destroyed before requesting a new one, so a reload does
                    // not leave the old banner alive next to the new one.
                    if (adColonyAdView != null) {
                        SDKLog.i("Third SDK Adcolony banner call Destroy()");

                        adColonyAdView.destroy();
                    }

                    AdColonyAppOptions appOptions = new AdColonyAppOptions();

                    // The slot is registered before getSlotIds is read, so the array passed to
                    // configure below can include it.
                    AdcolonyAdMap.getInstance().setSlotId(slotId);
                    // toArray(new String[0]) returns an array sized to the collection. For
                    // example, two registered slots give a String[2] that is logged and passed to
                    // configure.
                    String[] slotIds = AdcolonyAdMap.getInstance().getSlotIds().toArray(new String[0]);

                    SDKLog.i("Third SDK Adcolony banner configure slotIds: " + Arrays.toString(slotIds));

                    // The app ID stored by normal_init is reused here. If init never ran, getAppId
                    // supplies whatever AdcolonyAdMap holds by default.
                    AdColony.configure(activity, appOptions, AdcolonyAdMap.getInstance().getAppId(), slotIds);

                    AdColonyAdOptions adOptions = new AdColonyAdOptions();

                    SDKLog.i("Third SDK Adcolony banner call Load()");

                    // The request always uses the fixed BANNER size. The filled view is handed to
                    // the listener as the second argument of onInternalBannerLoadSuccess, and this
                    // class never adds it to a layout itself.
                    AdColony.requestAdView(slotId, new AdColonyAdViewListener() {
                        @Override
                        public void onRequestFilled(AdColonyAdView ad) {
                            SDKLog.i("Third SDK Adcolony banner onRequestFilled");

                            // Once a fill or no-fill has been reported for this request, later
                            // fills are dropped and are not stored in adColonyAdView.
                            if (!isBannerLoad) {
                                isBannerLoad = true;

                                adColonyAdView = ad;

                                InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                ls.onInternalBannerLoadSuccess(miniAd, ad);
                            }
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            super.onRequestNotFilled(zone);

                            SDKLog.i("Third SDK Adcolony banner onRequestNotFilled");

                            if (!isBannerLoad) {
                                isBannerLoad = true;

                                InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                // No banner view is stored here, so adColonyAdView keeps the view
                                // from an earlier request, if there was one.
                                ls.onInternalBannerLoadFailure(miniAd, "Adcolony banner request not filled", AdcolonyErrorCodeEnum.ADCOLONY_LOAD_BANNER_NO_FILL);
                            }
                        }

                        @Override
                        public void onOpened(AdColonyAdView ad) {
                            super.onOpened(ad);

                            SDKLog.i("Third SDK Adcolony banner onOpened");

                            // The impression is reported on the first onOpened of each request.
                            // Later opens are only logged.
                            if (!isBannerShow) {
                                isBannerShow = true;

                                InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                ls.onInternalBannerImpression(miniAd);
                            }
                        }

                        @Override
                        public void onClosed(AdColonyAdView ad) {
                            super.onClosed(ad);

                            SDKLog.i("Third SDK Adcolony banner onClosed");

                            InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                            ls.onInternalBannerClosed(miniAd);
                        }

                        @Override
                        public void onClicked(AdColonyAdView ad) {
                            super.onClicked(ad);

                            SDKLog.i("Third SDK Adcolony banner onClicked");

                            InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                            ls.onInternalBannerClicked(miniAd);
                        }

                        @Override
                        public void onLeftApplication(AdColonyAdView ad) {
                            super.onLeftApplication(ad);

                            SDKLog.i("Third SDK Adcolony banner onLeftApplication");
                        }
                    }, AdColonyAdSize.BANNER, adOptions);

                }
            });
        } else {
            // No SDK call is made, and the failure uses ADCOLONY_LOAD_BANNER_FAILED rather than
            // the no-fill code.
            SDKLog.i("Third SDK Adcolony banner call Load() but activity is null");

            InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

            ls.onInternalBannerLoadFailure(miniAd, "Adcolony banner request failed to load", AdcolonyErrorCodeEnum.ADCOLONY_LOAD_BANNER_FAILED);
        }
    }

    /**
     * Destroys the view without calling onInternalBannerClosed, and the field keeps its reference
     * to the view.
     */
    public void bannerHide() {
        SDKLog.i("Third SDK Adcolony bannerHide");

        if (adColonyAdView != null) {
            adColonyAdView.destroy();
        }
    }

    /**
     * Same gate as the other loads: onError fails with code 100013, and the other two outcomes
     * start a first-time load with isLoadAgain false.
     */
    public void interstitialLoad(final Activity activity, AdConfig config, final String slotId, final InternalInterstitialListener ls) {

        //AB测
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load interstitial");

                normal_interstitialLoad(activity, slotId, ls, false);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load interstitial error");

                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                ls.onInternalInterstitialLoadFailure(ad, "Random test load interstitial failed.", 100013);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load interstitial time out");

                normal_interstitialLoad(activity, slotId, ls, false);
            }
        });



    }

    /**
     * The isLoadAgain flag is true only for the delayed reload started by onExpiring. In that case
     * the listener and slot fields are kept, configure is skipped, and fill or no-fill is only
     * logged, so the caller does not see a second load result. A first-time load overwrites both
     * fields and reports its result through the listener stored in AdcolonyAdMap.
     */
    private void normal_interstitialLoad(final Activity activity, final String slotId, final InternalInterstitialListener ls, final boolean isLoadAgain) {

        if (activity != null) {
            this.mActivity = activity;

            // Reloads keep the fields from the first load, so interstitialShow goes on using the
            // original slot and listener.
            if (!isLoadAgain) {
                interstitialListener = ls;
                interstitialSlotId = slotId;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK Adcolony interstitial call Destroy() " + slotId);

                    // destroyInterstitialAd is called before every request, reloads included, so
                    // the new request starts from a cleared state.
                    AdcolonyAdMap.getInstance().destroyInterstitialAd();

                    // setKeepScreenOn(true) only matters for the configure call below, which
                    // reloads skip.
                    AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

                    AdcolonyAdMap.getInstance().setSlotId(slotId);

                    // Reloads do not call configure again; they go straight to requestInterstitial
                    // for the same zone.
                    if (!isLoadAgain) {
                        String[] slotIds = AdcolonyAdMap.getInstance().getSlotIds().toArray(new String[0]);
                        SDKLog.i("Third SDK Adcolony interstitial configure slotIds: " + Arrays.toString(slotIds));

                        AdColony.configure(activity, appOptions, AdcolonyAdMap.getInstance().getAppId(), slotIds);
                    }

                    AdColonyAdOptions adOptions = new AdColonyAdOptions();

                    // Every callback below looks up the ad and listener by the zone ID the SDK
                    // reports, not by the captured slotId, so one listener object serves whichever
                    // zone it is attached to.
                    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {

                            // The ad is stored before the success callback runs, so a show started
                            // from inside onInternalInterstitialLoadSuccess already finds it. On a
                            // reload this silently replaces the entry cleared by onExpiring.
                            AdcolonyAdMap.getInstance().setInterstitialAd(ad.getZoneID(), ad);

                            if (!isLoadAgain) {
                                SDKLog.i("Third SDK Adcolony interstitial onRequestFilled " + ad.getZoneID());

                                // The null check is needed because no-fill and close clear the
                                // listener entry for the zone.
                                if (AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()) != null) {
                                    InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                    AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()).onInternalInterstitialLoadSuccess(miniAd);
                                }
                            }
                            else
                            {
                                SDKLog.i("Third SDK Adcolony interstitial onRequestFilled load again while expire " + ad.getZoneID());
                            }
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            super.onRequestNotFilled(zone);

                            if (!isLoadAgain) {
                                SDKLog.i("Third SDK Adcolony interstitial onRequestNotFilled " + zone.getZoneID());

                                if (AdcolonyAdMap.getInstance().getInterstitialListener(zone.getZoneID()) != null) {
                                    InternalAd miniAd = new InternalAd.Builder().withSoltId(zone.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                    AdcolonyAdMap.getInstance().getInterstitialListener(zone.getZoneID()).onInternalInterstitialLoadFailure(miniAd, "Adcolony interstitial request not filled", AdcolonyErrorCodeEnum.ADCOLONY_LOAD_INTERS_NO_FILL);
                                }
                            }
                            else
                            {
                                SDKLog.i("Third SDK Adcolony interstitial onRequestNotFilled load again while expire " + zone.getZoneID());
                            }

                            // Any ad left from an earlier fill of this zone is destroyed before
                            // its entry is set to null.
                            if (AdcolonyAdMap.getInstance().getInterstitialAd(zone.getZoneID()) != null) {
                                AdcolonyAdMap.getInstance().getInterstitialAd(zone.getZoneID()).destroy();
                            }

                            AdcolonyAdMap.getInstance().setInterstitialAd(zone.getZoneID(), null);
                            AdcolonyAdMap.getInstance().setInterstitialListener(zone.getZoneID(), null);
                        }

                        @Override
                        public void onOpened(AdColonyInterstitial ad) {
                            super.onOpened(ad);
                            SDKLog.i("Third SDK Adcolony interstitial onOpened " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()) != null) {
                                InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()).onInternalInterstitialDisplayStarted(miniAd);
                            }
                        }

                        @Override
                        public void onClosed(AdColonyInterstitial ad) {
                            super.onClosed(ad);

                            SDKLog.i("Third SDK Adcolony interstitial onClosed " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()) != null) {
                                InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()).onInternalInterstitialClosed(miniAd);
                            }

                            if (AdcolonyAdMap.getInstance().getInterstitialAd(ad.getZoneID()) != null) {
                                AdcolonyAdMap.getInstance().getInterstitialAd(ad.getZoneID()).destroy();
                            }

                            // Clearing the listener here also stops the expiry reload, which
                            // checks for a listener before requesting again.
                            AdcolonyAdMap.getInstance().setInterstitialAd(ad.getZoneID(), null);
                            AdcolonyAdMap.getInstance().setInterstitialListener(ad.getZoneID(), null);
                        }

                        @Override
                        public void onClicked(AdColonyInterstitial ad) {
                            super.onClicked(ad);
                            SDKLog.i("Third SDK Adcolony interstitial onClicked " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()) != null) {
                                InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()).onInternalInterstitialClicked(miniAd);
                            }
                        }

                        @Override
                        public void onExpiring(final AdColonyInterstitial ad) {
                            super.onExpiring(ad);

                            SDKLog.i("Third SDK Adcolony interstitial onExpiring " + slotId);

                            if (AdcolonyAdMap.getInstance().getInterstitialAd(ad.getZoneID()) != null) {
                                AdcolonyAdMap.getInstance().getInterstitialAd(ad.getZoneID()).destroy();
                            }

                            AdcolonyAdMap.getInstance().setInterstitialAd(ad.getZoneID(), null);

                            // Silently reload the expired zone after a short delay
                            try
                            {
                                // A Handler on the main looper runs the reload on the main thread
                                // 1000 ms later. For example, an ad expiring at time t is
                                // requested again at about t + 1000 ms.
                                Handler handler = new Handler(Looper.getMainLooper());

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is checked again when the runnable runs, so
                                        // a no-fill or close handled during that second cancels
                                        // the reload.
                                        if (AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()) != null)
                                        {
                                            // The reload reuses the activity captured by the
                                            // original load and passes the listener now stored for
                                            // the zone, with isLoadAgain set to true.
                                            normal_interstitialLoad(activity, ad.getZoneID(), AdcolonyAdMap.getInstance().getInterstitialListener(ad.getZoneID()), true);
                                        }
                                    }
                                }, 1000);

                            }
                            catch (Exception e)
                            {
                                SDKLog.i("Third SDK Adcolony interstitial onExpiring with exception " + ad.getZoneID());

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onIAPEvent(AdColonyInterstitial ad, String s, int i) {
                            super.onIAPEvent(ad, s, i);

                            SDKLog.i("Third SDK Adcolony interstitial onIAPEvent " + ad.getZoneID());
                        }

                        @Override
                        public void onLeftApplication(AdColonyInterstitial ad) {
                            super.onLeftApplication(ad);

                            SDKLog.i("Third SDK Adcolony interstitial onLeftApplication " + ad.getZoneID());
                        }
                    };

                    SDKLog.i("Third SDK Adcolony interstitial call Load() " + slotId);

                    // The ad options are created fresh and empty for each request.
                    AdColony.requestInterstitial(slotId, listener, adOptions);


                    // The listener is stored under slotId right after the request call, in the
                    // same UI runnable. The callbacks find it under the zone ID they report, so
                    // that ID has to equal slotId.
                    AdcolonyAdMap.getInstance().setInterstitialListener(slotId, ls);

                }
            });
        } else {
            // The failure is reported at once with ADCOLONY_LOAD_INTERS_FAILED. No field or
            // AdcolonyAdMap entry changes.
            SDKLog.i("Third SDK Adcolony interstitial call Load() but activity is null");

            InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

            ls.onInternalInterstitialLoadFailure(miniAd, "Adcolony interstitial request failed to load", AdcolonyErrorCodeEnum.ADCOLONY_LOAD_INTERS_FAILED);
        }

    }

    /**
     * Shows the ad stored under interstitialSlotId. setInterstitialPlayingSlotId is called first
     * with that slot as both arguments, before any check, even when nothing will be shown.
     */
    public void interstitialShow() {
        AdcolonyAdMap.getInstance().setInterstitialPlayingSlotId(interstitialSlotId, interstitialSlotId);

        // Both a known activity and a stored ad are needed. The entry is null before any fill and
        // after a close, no-fill, expiry or hide.
        if (mActivity != null && AdcolonyAdMap.getInstance().getInterstitialAd(interstitialSlotId) != null) {
            // Expiry is checked again here because the ad can be expired before onExpiring has
            // cleared the entry. An expired ad is reported and not shown, and its entry stays as
            // it is.
            if (AdcolonyAdMap.getInstance().getInterstitialAd(interstitialSlotId).isExpired()) {
                SDKLog.i("Third SDK Adcolony interstitial expire " + interstitialSlotId);

                InternalAd miniAd = new InternalAd.Builder().withSoltId(interstitialSlotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                interstitialListener.onInternalInterstitialDisplayError(miniAd, "Adcolony interstitial show ad expire", AdcolonyErrorCodeEnum.ADCOLONY_SHOW_INTERS_EXPIRE);

            } else {
                // show() is posted to the UI thread. The outcome then arrives through the
                // onOpened, onClicked and onClosed callbacks of the load listener.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKLog.i("Third SDK Adcolony interstitial call Show() " + interstitialSlotId);

                        AdcolonyAdMap.getInstance().getInterstitialAd(interstitialSlotId).show();
                    }
                });
            }
        } else if (interstitialListener != null) {
            // Reached when no activity is known or no ad is stored. If no first-time load ever set
            // the listener, the call returns without any report.
            SDKLog.i("Third SDK Adcolony interstitial not load(No Ready) " + interstitialSlotId);

            InternalAd miniAd = new InternalAd.Builder().withSoltId(interstitialSlotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

            interstitialListener.onInternalInterstitialDisplayError(miniAd, "AdColony interstitial not load(No Ready)", AdcolonyErrorCodeEnum.ADCOLONY_SHOW_INTERS_NO_LOAD);
        }
    }

    /**
     * Only calls destroyInterstitialAd. The listener entries and the interstitialListener field
     * are kept.
     */
    public void interstitialHide() {
        SDKLog.i("Third SDK Adcolony interstitialHide");

        AdcolonyAdMap.getInstance().destroyInterstitialAd();
    }

    /**
     * Same gate again. onError fails with code 100014 through the rewarded listener, and the other
     * outcomes run a first-time load.
     */
    public void rewardedVideoLoad(final Activity activity, AdConfig config, final String slotId, final InternalRewardedVideosListener ls) {

        //AB测
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load rewardedVideo");

                normal_rewardedVideoLoad(activity, slotId, ls, false);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load rewardedVideo error");

                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                ls.onInternalRewardedVideoLoadFailure(ad, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK Adcolony ADBoxRandomTest >> load rewardedVideo time out");

                normal_rewardedVideoLoad(activity, slotId, ls, false);
            }
        });

    }

    /**
     * Mirrors normal_interstitialLoad, with the rewarded entries of AdcolonyAdMap and the rewarded
     * fields of this class in place of the interstitial ones. It also registers the reward
     * listener. A reload after expiry uses isLoadAgain true, keeps the fields, skips configure,
     * and only logs fill or no-fill.
     */
    private void normal_rewardedVideoLoad(final Activity activity, final String slotId, final InternalRewardedVideosListener ls, final boolean isLoadAgain) {

        if (activity != null) {
            this.mActivity = activity;

            // Only first-time loads replace the listener and slot that rewardedVideoShow uses.
            if (!isLoadAgain) {
                rewardedVideosListener = ls;
                rewardedVideosSlotId = slotId;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SDKLog.i("Third SDK Adcolony rewardedVideos call Destroy()");

                    // destroyRewardedVideoAd runs before every rewarded request, reloads included.
                    AdcolonyAdMap.getInstance().destroyRewardedVideoAd();

                    AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

                    AdcolonyAdMap.getInstance().setSlotId(slotId);

                    // As for interstitials, reloads skip configure and only request again.
                    if (!isLoadAgain) {
                        String[] slotIds = AdcolonyAdMap.getInstance().getSlotIds().toArray(new String[0]);
                        SDKLog.i("Third SDK Adcolony rewardedVideos configure slotIds: " + Arrays.toString(slotIds));

                        AdColony.configure(activity, appOptions, AdcolonyAdMap.getInstance().getAppId(), slotIds);
                    }

                    AdColonyAdOptions adOptions = new AdColonyAdOptions();

                    // setRewardListener is called again on every load, reloads included. The
                    // listener finds its target by the reward's zone ID, so it does not matter
                    // which load registered it last.
                    AdColony.setRewardListener(new AdColonyRewardListener() {
                        @Override
                        public void onReward(AdColonyReward adColonyReward) {

                            // If the zone still has a listener, it receives display completed
                            // first and then rewarded, in that order. If the entry was already
                            // cleared, the reward is only logged.
                            SDKLog.i("Third SDK Adcolony rewardedVideos onReward " + adColonyReward.getZoneID());

                            if (AdcolonyAdMap.getInstance().getRewardedVideoListener(adColonyReward.getZoneID()) != null) {

                                InternalAd miniAd = new InternalAd.Builder().withSoltId(adColonyReward.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getRewardedVideoListener(adColonyReward.getZoneID()).onInternalRewardedVideoDisplayCompleted(miniAd);

                                AdcolonyAdMap.getInstance().getRewardedVideoListener(adColonyReward.getZoneID()).onInternalRewardedVideoRewarded(miniAd);
                            }
                        }
                    });

                    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {

                            // Stored before the success callback so that a show from inside
                            // onInternalRewardedVideoLoadSuccess finds the ad. On a reload this
                            // silently refills the entry cleared at expiry.
                            AdcolonyAdMap.getInstance().setRewardedVideoAd(ad.getZoneID(), ad);

                            if (!isLoadAgain) {

                                SDKLog.i("Third SDK Adcolony rewardedVideos onRequestFilled " + ad.getZoneID());

                                if (AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()) != null) {
                                    InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                    AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()).onInternalRewardedVideoLoadSuccess(miniAd);
                                }
                            }
                            else
                            {
                                SDKLog.i("Third SDK Adcolony rewardedVideos onRequestFilled load again while expire " + ad.getZoneID());
                            }
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            super.onRequestNotFilled(zone);

                            if (!isLoadAgain) {

                                SDKLog.i("Third SDK Adcolony rewardedVideos onRequestNotFilled " + zone.getZoneID());

                                if (AdcolonyAdMap.getInstance().getRewardedVideoListener(zone.getZoneID()) != null) {
                                    InternalAd miniAd = new InternalAd.Builder().withSoltId(zone.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                    AdcolonyAdMap.getInstance().getRewardedVideoListener(zone.getZoneID()).onInternalRewardedVideoLoadFailure(miniAd, "Adcolony rewardedVideo request not filled", AdcolonyErrorCodeEnum.ADCOLONY_LOAD_REWARD_NO_FILL);
                                }
                            }
                            else
                            {
                                SDKLog.i("Third SDK Adcolony rewardedVideos onRequestNotFilled load again while expire " + zone.getZoneID());
                            }

                            if (AdcolonyAdMap.getInstance().getRewardedVideoAd(zone.getZoneID()) != null) {
                                AdcolonyAdMap.getInstance().getRewardedVideoAd(zone.getZoneID()).destroy();
                            }

                            AdcolonyAdMap.getInstance().setRewardedVideoAd(zone.getZoneID(), null);
                            AdcolonyAdMap.getInstance().setRewardedVideoListener(zone.getZoneID(), null);

                        }

                        @Override
                        public void onOpened(AdColonyInterstitial ad) {
                            super.onOpened(ad);

                            SDKLog.i("Third SDK Adcolony rewardedVideos onOpened " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()) != null) {
                                InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()).onInternalRewardedVideoDisplayStarted(miniAd);
                            }
                        }

                        @Override
                        public void onClosed(AdColonyInterstitial ad) {
                            super.onClosed(ad);

                            SDKLog.i("Third SDK Adcolony rewardedVideos onClosed " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()) != null) {
                                InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()).onInternalRewardedVideoClosed(miniAd);
                            }

                            if (AdcolonyAdMap.getInstance().getRewardedVideoAd(ad.getZoneID()) != null) {
                                AdcolonyAdMap.getInstance().getRewardedVideoAd(ad.getZoneID()).destroy();
                            }

                            AdcolonyAdMap.getInstance().setRewardedVideoAd(ad.getZoneID(), null);
                            AdcolonyAdMap.getInstance().setRewardedVideoListener(ad.getZoneID(), null);
                        }

                        @Override
                        public void onClicked(AdColonyInterstitial ad) {
                            super.onClicked(ad);
                            SDKLog.i("Third SDK Adcolony rewardedVideos onClicked " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()) != null) {
                                InternalAd miniAd = new InternalAd.Builder().withSoltId(ad.getZoneID()).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                                AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()).onInternalRewardedVideoClicked(miniAd);
                            }
                        }

                        @Override
                        public void onExpiring(final AdColonyInterstitial ad) {
                            super.onExpiring(ad);

                            SDKLog.i("Third SDK Adcolony rewardedVideos onExpiring " + ad.getZoneID());

                            if (AdcolonyAdMap.getInstance().getRewardedVideoAd(ad.getZoneID()) != null) {
                                AdcolonyAdMap.getInstance().getRewardedVideoAd(ad.getZoneID()).destroy();
                            }

                            AdcolonyAdMap.getInstance().setRewardedVideoAd(ad.getZoneID(), null);

                            // Silently reload the expired zone after a short delay
                            try
                            {
                                Handler handler = new Handler(Looper.getMainLooper());

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked when the delayed runnable runs. A close or
                                        // no-fill during the delay removes the listener and
                                        // cancels the reload.
                                        if (AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()) != null)
                                        {
                                            normal_rewardedVideoLoad(activity, ad.getZoneID(), AdcolonyAdMap.getInstance().getRewardedVideoListener(ad.getZoneID()), true);
                                        }
                                    }
                                }, 1000);

                            }
                            catch (Exception e)
                            {
                                SDKLog.i("Third SDK Adcolony rewardedVideos onExpiring with exception " + ad.getZoneID());

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onIAPEvent(AdColonyInterstitial ad, String s, int i) {
                            super.onIAPEvent(ad, s, i);

                            SDKLog.i("Third SDK Adcolony rewardedVideos onIAPEvent " + ad.getZoneID());
                        }

                        @Override
                        public void onLeftApplication(AdColonyInterstitial ad) {
                            super.onLeftApplication(ad);

                            SDKLog.i("Third SDK Adcolony rewardedVideos onLeftApplication " + ad.getZoneID());
                        }
                    };

                    SDKLog.i("Third SDK Adcolony rewardedVideos call Load() " + slotId);

                    // Rewarded ads go through requestInterstitial too; the reward itself only
                    // comes from the listener set above.
                    AdColony.requestInterstitial(slotId, listener, adOptions);

                    // Stored under slotId after the request. The callbacks find it under the zone
                    // ID they report, so the two have to match.
                    AdcolonyAdMap.getInstance().setRewardedVideoListener(slotId, ls);

                }
            });
        } else {
            // Fails at once with ADCOLONY_LOAD_REWARD_FAILED, without touching any field or map
            // entry.
            SDKLog.i("Third SDK Adcolony rewardedVideos call Load() but activity is null");

            InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

            ls.onInternalRewardedVideoLoadFailure(miniAd, "Adcolony rewardedVideo request failed to load", AdcolonyErrorCodeEnum.ADCOLONY_LOAD_REWARD_FAILED);
        }

    }

    /**
     * Uses the slot of the last first-time rewarded load. setRewardedVideoPlayingSlotId is called
     * before any check, even when the show then fails.
     */
    public void rewardedVideoShow() {
        AdcolonyAdMap.getInstance().setRewardedVideoPlayingSlotId(rewardedVideosSlotId, rewardedVideosSlotId);

        // Needs an activity and a stored ad. The entry is null before a fill and after close,
        // no-fill, expiry or rewardedVideoHide.
        if (mActivity != null && AdcolonyAdMap.getInstance().getRewardedVideoAd(rewardedVideosSlotId) != null) {

            // An ad that has expired but not yet been cleared by onExpiring is reported as an
            // expiry error and not shown.
            if (AdcolonyAdMap.getInstance().getRewardedVideoAd(rewardedVideosSlotId).isExpired()) {
                SDKLog.i("Third SDK Adcolony rewardedVideos expire " + rewardedVideosSlotId);

                InternalAd miniAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

                rewardedVideosListener.onInternalRewardedVideoDisplayError(miniAd, "Adcolony rewardedVideo show ad expire", AdcolonyErrorCodeEnum.ADCOLONY_SHOW_REWARD_EXPIRE);
            } else {
                // show() is posted to the UI thread. The reward and close then arrive through the
                // listeners registered at load time.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKLog.i("Third SDK Adcolony rewardedVideos call Show() " + rewardedVideosSlotId);

                        AdcolonyAdMap.getInstance().getRewardedVideoAd(rewardedVideosSlotId).show();

                    }
                });
            }
        } else if (rewardedVideosListener != null) {
            // Without a listener from a first-time load, this branch is skipped and the call does
            // nothing.
            SDKLog.i("Third SDK Adcolony rewardedVideos not load(No Ready) " + rewardedVideosSlotId);

            InternalAd miniAd = new InternalAd.Builder().withSoltId(rewardedVideosSlotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

            rewardedVideosListener.onInternalRewardedVideoDisplayError(miniAd, "AdColony rewardedVideos not load(No Ready)", AdcolonyErrorCodeEnum.ADCOLONY_SHOW_REWARD_NO_LOAD);
        }
    }

    /**
     * Only calls destroyRewardedVideoAd. Listener entries and fields are left, so a reward or
     * close arriving later still has somewhere to go.
     */
    public void rewardedVideoHide() {
        SDKLog.i("Third SDK Adcolony rewardedVideoHide");

        AdcolonyAdMap.getInstance().destroyRewardedVideoAd();
    }

    /**
     * Splash is not supported. The listener gets WaterfallAd.NOT_SUPPORTED right away on the
     * caller's thread, and no SDK call is made.
     */
    public void splashLoad(final Activity activity, AdConfig config, final String slotId, final InternalSplashListener ls)
    {
        SDKLog.i("Third SDK Adcolony splash error: not support adtype");

        InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

        ls.onInternalSplashError(miniAd, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

    /**
     * Native feed is not supported either. The failure is reported synchronously with
     * WaterfallAd.NOT_SUPPORTED, and the SDK is never called.
     */
    public void nativeFeedLoad(final Activity activity, AdConfig config, final String slotId, final InternalNativeFeedListener ls)
    {
        SDKLog.i("Third SDK Adcolony nativeFeed error: not support adtype");

        InternalAd miniAd = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.ADCOLONY).withNetworkName("UNKNOWN").build();

        ls.onInternalNativeFeedLoadFailure(miniAd, "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }
}
