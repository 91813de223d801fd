/*
 * Adapts the IronSource SDK to the mediation layer's adapter calls: it initialises the SDK,
 * forwards activity pause and resume, and loads and shows interstitial and rewarded video ads in
 * demand-only mode. Init and every load first go through ADBoxRandomTest, whose normal and timeout
 * outcomes continue to the real work and whose error outcome reports a failure with a fixed code.
 * A real load stores the activity, slot and listener in fields, then on the UI thread installs a
 * fresh demand-only listener. That listener answers events for its own slot directly and sends
 * events for other instance ids to the listener kept for them in the ISourceListenerMap singleton.
 * The show methods read only the stored fields, so a show needs an earlier load of the same ad
 * type; before any load the stored listener is null and a show does nothing at all.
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
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

/**
 * Adapter that drives IronSource for the AlriTra channel. Only interstitial and rewarded video load
 * and show; banner, splash and native feed fail at once with code 100037. The show methods act on
 * the slot, listener and activity stored by the most recent load of that ad type.
 */
public class ISource {
    /**
     * Activity used to post show calls to the UI thread; it is written by onActivityCreate, by
     * normal_init from the provider config, and by every load that gets a non-null activity.
     */
    private Activity mActivity;
    /**
     * Slot of the most recent interstitial load, replaced by each load, so interstitialShow always
     * targets the latest slot even when an earlier slot is also loaded.
     */
    private String interstitialSlotId;
    /**
     * Slot of the most recent rewarded video load; rewardedVideoShow checks and shows only this
     * slot.
     */
    private String rewardedVideosSlotId;
    /**
     * Receives only the errors that interstitialShow raises itself; opened, closed and show-failed
     * events from IronSource arrive through the demand-only listener instead.
     */
    private InternalInterstitialListener interstitialListener;
    /**
     * Receives only the errors that rewardedVideoShow raises itself, and is null until the first
     * real rewarded load, which keeps a show before any load silent.
     */
    private InternalRewardedVideosListener rewardedVideosListener;

    /**
     * Only records the activity; IronSource is not told about creation, and this value is
     * overwritten by normal_init and by later loads.
     */
    public void onActivityCreate(Activity activity) {
        SDKLog.i("Third SDK IronSource onActivityCreate: " + activity);
        mActivity = activity;

    }

    /**
     * Forwards the pause to IronSource, with the activity passed in rather than the stored field.
     */
    public void onActivityPause(Activity activity) {
        SDKLog.i("Third SDK IronSource onActivityPause: " + activity);
        IronSource.onPause(activity);
    }

    /**
     * Forwards the resume to IronSource, with the activity passed in rather than the stored field.
     */
    public void onActivityResume(Activity activity) {
        SDKLog.i("Third SDK IronSource onActivityResume: " + activity);
        IronSource.onResume(activity);
    }

    /**
     * Of the three ADBoxRandomTest outcomes only onError fails the init; a timeout is handled
     * exactly like the normal outcome.
     */
    public void init(ProviderConfig config, ThirdSDKManager.HInitListener listener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> init");
                normal_init(config, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> init error");
                // Failure code 100011 marks a random-test init failure and differs from the
                // IRONSOURCE_INIT_FAILED code used when the SDK itself throws.
                listener.onInitializationFailed(100011, "Random test init failed.", TuYooChannel.IRONSOURCE);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> init time out");
                normal_init(config, listener);
            }
        });
    }

    /**
     * Runs two SDK inits with the same app id: a standard init for banner, and a demand-only init
     * for interstitial and rewarded video. Success is reported only when both calls return without
     * throwing. On any exception the listener gets IRONSOURCE_INIT_FAILED with the exception text,
     * and success is never reported.
     */
    private void normal_init(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        // The config's activity replaces any activity stored by onActivityCreate, and both inits
        // and the integration check use it.
        mActivity = config.getActivity();

        try {
            SDKLog.i("Third SDK IronSource init call Init()");
            IronSource.init(mActivity, config.getAppId(),  IronSource.AD_UNIT.BANNER);
            IronSource.initISDemandOnly(mActivity, config.getAppId(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
            SDKLog.i("Third SDK IronSource init success");
            // Versions are stored on the channel before the success callback, so a listener can
            // already read them when it is called.
            TuYooChannel.IRONSOURCE.setSDKVersion(ISourceConstant.SDK_VERSION);
            TuYooChannel.IRONSOURCE.setAdapterVersion(ISourceConstant.ADAPTER_VERSION);
            listener.onInitializationSuccess(TuYooChannel.IRONSOURCE);
        } catch (Exception e) {
            SDKLog.i("Third SDK IronSource init failed: " + e.getMessage());
            listener.onInitializationFailed(ISourceErrorCodeEnum.IRONSOURCE_INIT_FAILED, e.toString(), TuYooChannel.IRONSOURCE);
            e.printStackTrace();
        }
        // Runs after the listener has been told the result, on the success path and on the failure
        // path alike.
        IntegrationHelper.validateIntegration(mActivity);

    }


    /**
     * Makes no IronSource call and ignores the activity and config; the listener is told at once,
     * on the caller's thread, that the ad type is not supported.
     */
    public void bannerLoad(Activity activity, AdConfig config, String slotId, InternalBannerListener listener) {
        SDKLog.i("Third SDK IronSource banner error: not support adtype");
        listener.onInternalBannerLoadFailure(new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build(), "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }


    /**
     * The config is not passed on; only the activity, slot and listener reach the real load.
     */
    public void interstitialLoad(Activity activity, AdConfig config, String slotId, InternalInterstitialListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> load interstitial");
                normal_interstitialLoad(activity, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> load interstitial error");
                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                // Failure code 100013 marks a random-test interstitial load failure; no field is
                // changed and IronSource is not called.
                listener.onInternalInterstitialLoadFailure(ad, "Random test load interstitial failed.", 100013);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> load interstitial time out");
                normal_interstitialLoad(activity, slotId, listener);
            }
        });

    }

    /**
     * The parameter mActivity hides the field of the same name. With a non-null activity the
     * fields are written before the UI-thread post, so a show called right after this method
     * returns already targets the new slot even though the load has not started yet. With a null
     * activity the fields keep their old values and the failure is reported at once with
     * IRONSOURCE_LOAD_INTERS_FAILED.
     */
    private void normal_interstitialLoad(Activity mActivity, String slotId, InternalInterstitialListener listener) {

        if (mActivity != null) {
            this.mActivity = mActivity;
            this.interstitialSlotId = slotId;
            this.interstitialListener = listener;


            // Creating and installing the listener, updating the map and starting the load all
            // happen together in this one UI-thread task.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK IronSource interstitial load SlotId :" + slotId);

                    // Captures the slotId and listener of this load. Example: load slot A and then
                    // slot B; B's listener is now installed, so B's events match slotId and go
                    // straight to B's listener, while A's events take the map branch and reach A's
                    // mapped listener.
                    ISDemandOnlyInterstitialListener demandOnlyListener = new ISDemandOnlyInterstitialListener() {
                        @Override
                        public void onInterstitialAdReady(String instanceId) {
                            SDKLog.i("Third SDK IronSource interstitial onInterstitialAdReady: " + instanceId);
                            // A string compare on the instance id chooses between the listener
                            // captured by this load and a map lookup.
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialLoadSuccess(ad);
                            } else {
                                // An event for an earlier slot reaches that slot's listener if one
                                // is still mapped, and is dropped otherwise. The ad passed along
                                // carries that slot's instanceId.
                                if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId).onInternalInterstitialLoadSuccess(ad);
                                }
                            }

                        }

                        // IronSource's own message and code are passed through unchanged, so the
                        // caller sees SDK error codes here and not adapter codes.
                        @Override
                        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
                            SDKLog.i("Third SDK IronSource interstitial onInterstitialAdLoadFailed: " + instanceId + ", ErrorMsg: " + error.getErrorMessage() + ", ErrorCode: " + error.getErrorCode());
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialLoadFailure(ad, error.getErrorMessage(), error.getErrorCode());
                            } else {
                                if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId).onInternalInterstitialLoadFailure(ad, error.getErrorMessage(), error.getErrorCode());
                                }
                            }


                        }

                        // The IronSource opened event is reported as display started.
                        @Override
                        public void onInterstitialAdOpened(String instanceId) {
                            SDKLog.i("Third SDK IronSource interstitial onInterstitialAdOpened: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialDisplayStarted(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId).onInternalInterstitialDisplayStarted(ad);
                                }
                            }

                        }

                        // A failure that IronSource reports after a show call is passed through
                        // with the SDK's message and code; a slot that is not ready is caught
                        // earlier, in interstitialShow.
                        @Override
                        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
                            SDKLog.i("Third SDK IronSource interstitial onInterstitialAdShowFailed: " + instanceId + ", ErrorMsg: " + error.getErrorMessage() + ", ErrorCode: " + error.getErrorCode());
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialDisplayError(ad, error.getErrorMessage(), error.getErrorCode());
                            } else {
                                if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId).onInternalInterstitialDisplayError(ad, error.getErrorMessage(), error.getErrorCode());
                                }
                            }

                        }

                        // The closed event is passed through as closed; the map entry for the
                        // instance is left in place.
                        @Override
                        public void onInterstitialAdClosed(String instanceId) {
                            SDKLog.i("Third SDK IronSource interstitial onInterstitialAdClosed: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialClosed(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId).onInternalInterstitialClosed(ad);
                                }

                            }


                        }

                        // The click event is passed through, using the same direct-or-mapped
                        // routing as the other callbacks.
                        @Override
                        public void onInterstitialAdClicked(String instanceId) {
                            SDKLog.i("Third SDK IronSource interstitial onInterstitialAdClicked: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalInterstitialClicked(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getInterstitialListenerFromMap(instanceId).onInternalInterstitialClicked(ad);
                                }
                            }
                        }
                    };
                    // The listener is installed before the load is started, so a ready or failed
                    // event caused by this load cannot reach a listener from an older load.
                    IronSource.setISDemandOnlyInterstitialListener(demandOnlyListener);
                    // Clearing an existing entry and then setting the new one leaves only this
                    // load's listener mapped for the slot; the two log lines record whether an
                    // earlier listener had been mapped.
                    if (ISourceListenerMap.getInstance().getInterstitialListenerFromMap(slotId) != null) {
                        SDKLog.i("Third SDK IronSource Interstitial listener map: " + ISourceListenerMap.getInstance().getInterstitialListenerFromMap(slotId));
                        ISourceListenerMap.getInstance().setInterstitialListenerInMap(slotId, null);
                    } else {
                        SDKLog.i("Third SDK IronSource Interstitial listener map: " + ISourceListenerMap.getInstance().getInterstitialListenerFromMap(slotId));
                    }
                    // The map must be updated before the load call, so that events for this slot
                    // can be routed even after a later load replaces demandOnlyListener.
                    ISourceListenerMap.getInstance().setInterstitialListenerInMap(slotId, listener);
                    SDKLog.i("Third SDK IronSource Interstitial call Load()");
                    // The result is not returned here; it arrives later as a ready or load-failed
                    // event on demandOnlyListener.
                    IronSource.loadISDemandOnlyInterstitial(slotId);
                }
            });

        } else {
            SDKLog.i("Third SDK IronSource interstitial call Load() but activity is null");
            listener.onInternalInterstitialLoadFailure(new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build(), "IronSource interstitial instanceId is null", ISourceErrorCodeEnum.IRONSOURCE_LOAD_INTERS_FAILED);
        }


    }

    /**
     * Raises its own errors synchronously on the caller's thread, and posts only the actual show
     * call to the UI thread.
     */
    public void interstitialShow() {
        SDKLog.i("Third SDK IronSource interstitial show SlotId :" + interstitialSlotId);
        if (mActivity != null && !TextUtils.isEmpty(interstitialSlotId)) {
            // IronSource decides readiness for the stored slot, so a slot whose load failed, or
            // has not finished yet, is reported as not loaded instead of being shown.
            if (IronSource.isISDemandOnlyInterstitialReady(interstitialSlotId)) {
                // Runs on the activity stored by the most recent load or init, which may differ
                // from the activity the caller is showing from.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKLog.i("Third SDK IronSource Interstitial call Show()");
                        IronSource.showISDemandOnlyInterstitial(interstitialSlotId);
                    }
                });


            } else {
                // With no stored listener, which means no real load has happened, the failed
                // readiness check is dropped without any report.
                if (interstitialListener != null) {
                    SDKLog.i("Third SDK IronSource interstitial not load(No Ready)");
                    InternalAd ad = new InternalAd.Builder().withSoltId(interstitialSlotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                    interstitialListener.onInternalInterstitialDisplayError(ad, "IronSource interstitial not load(No Ready)", ISourceErrorCodeEnum.IRONSOURCE_SHOW_INTERS_NO_LOAD);
                }

            }
        } else {
            // Reached when no activity is stored or the slot is empty; the ad is built with that
            // empty or null slot and reported with IRONSOURCE_SHOW_INTERS_NO_SLOTID.
            if (interstitialListener != null) {
                SDKLog.i("Third SDK IronSource interstitial slotid is null");
                InternalAd ad = new InternalAd.Builder().withSoltId(interstitialSlotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                interstitialListener.onInternalInterstitialDisplayError(ad, "IronSource interstitial instanceId is null", ISourceErrorCodeEnum.IRONSOURCE_SHOW_INTERS_NO_SLOTID);
            }
        }

    }

    /**
     * Has the same three random-test outcomes as interstitialLoad, and likewise ignores the
     * config.
     */
    public void rewardedVideoLoad(Activity activity, AdConfig config, String slotId, InternalRewardedVideosListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> load rewardedVideo");
                normal_rewardedVideoLoad(activity, slotId, listener);
            }

            @Override
            public void onError() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> load rewardedVideo error");
                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                // Failure code 100014 marks a random-test rewarded load failure; no field is
                // changed and IronSource is not called.
                listener.onInternalRewardedVideoLoadFailure(ad, "Random test load rewardedVideo failed.", 100014);
            }

            @Override
            public void onTimeout() {
                SDKLog.i("Third SDK IronSource ADBoxRandomTest >> load rewardedVideo time out");
                normal_rewardedVideoLoad(activity, slotId, listener);
            }
        });

    }

    /**
     * Follows the same steps as normal_interstitialLoad, but uses the rewarded fields and map and,
     * when the activity is null, reports IRONSOURCE_LOAD_REWARD_FAILED.
     */
    private void normal_rewardedVideoLoad(Activity mActivity, String slotId, InternalRewardedVideosListener listener) {
        if (mActivity != null) {
            this.mActivity = mActivity;
            this.rewardedVideosSlotId = slotId;
            this.rewardedVideosListener = listener;

            // Installing the listener, updating the map and starting the load run together in one
            // UI-thread task, in that order.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.i("Third SDK IronSource rewarded load SlotId :" + slotId);
                    // Captures this load's slotId and listener; events for other instance ids are
                    // routed through the rewarded map, the same way the interstitial events are.
                    ISDemandOnlyRewardedVideoListener demandOnlyListener = new ISDemandOnlyRewardedVideoListener() {
                        @Override
                        public void onRewardedVideoAdLoadSuccess(String instanceId) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdLoadSuccess: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoLoadSuccess(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoLoadSuccess(ad);
                                }

                            }


                        }

                        // The SDK message and code are forwarded unchanged to whichever listener
                        // the routing picks.
                        @Override
                        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdLoadFailed: " + instanceId + ", ErrorMsg: " + error.getErrorMessage() + ", ErrorCode: " + error.getErrorCode());
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoLoadFailure(ad, error.getErrorMessage(), error.getErrorCode());
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoLoadFailure(ad, error.getErrorMessage(), error.getErrorCode());
                                }


                            }


                        }

                        // The opened event is reported as display started.
                        @Override
                        public void onRewardedVideoAdOpened(String instanceId) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdOpened: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoDisplayStarted(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoDisplayStarted(ad);
                                }

                            }

                        }

                        // IronSource sends no separate completion event, so a reward produces two
                        // calls, display completed and then rewarded, always in that order and
                        // with the same ad object.
                        @Override
                        public void onRewardedVideoAdRewarded(String instanceId) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdRewarded: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoDisplayCompleted(ad);
                                listener.onInternalRewardedVideoRewarded(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    // The ad for a routed slot carries its instanceId, just as in
                                    // the other routed branches.
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoDisplayCompleted(ad);
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoRewarded(ad);
                                }
                            }


                        }

                        // The closed event is passed through; the listener stays mapped after the
                        // close.
                        @Override
                        public void onRewardedVideoAdClosed(String instanceId) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdClosed: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoClosed(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoClosed(ad);
                                }


                            }


                        }

                        // Show failures that IronSource reports after a show call are forwarded
                        // with its message and code.
                        @Override
                        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdShowFailed: " + instanceId + ", ErrorMsg: " + error.getErrorMessage() + ", ErrorCode: " + error.getErrorCode());
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoDisplayError(ad, error.getErrorMessage(), error.getErrorCode());
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoDisplayError(ad, error.getErrorMessage(), error.getErrorCode());
                                }


                            }


                        }

                        // The click event is forwarded using the same routing as the other
                        // rewarded callbacks.
                        @Override
                        public void onRewardedVideoAdClicked(String instanceId) {
                            SDKLog.i("Third SDK IronSource rewarded onRewardedVideoAdClicked: " + instanceId);
                            if (instanceId.equals(slotId)) {
                                InternalAd ad = new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                listener.onInternalRewardedVideoClicked(ad);
                            } else {
                                if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId) != null) {
                                    InternalAd ad = new InternalAd.Builder().withSoltId(instanceId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                                    ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(instanceId).onInternalRewardedVideoClicked(ad);
                                }

                            }

                        }
                    };
                    // Installed before the load, so this load's outcome reaches the listener that
                    // was created for it.
                    IronSource.setISDemandOnlyRewardedVideoListener(demandOnlyListener);
                    // Clearing the entry and then setting it again leaves only the current
                    // listener mapped for the slot; the log shows whether an earlier listener was
                    // there.
                    if (ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(slotId) != null) {
                        SDKLog.i("Third SDK IronSource rewarded listener map: " + ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(slotId));
                        ISourceListenerMap.getInstance().setRewardedVideosListenerInMap(slotId, null);
                    } else {
                        SDKLog.i("Third SDK IronSource rewarded listener map: " + ISourceListenerMap.getInstance().getRewardedVideosListenerFromMap(slotId));
                    }

                    // The map is written before the load starts, so events for this slot can still
                    // reach its listener after a later rewarded load installs a different
                    // demand-only listener.
                    ISourceListenerMap.getInstance().setRewardedVideosListenerInMap(slotId, listener);
                    SDKLog.i("Third SDK IronSource rewarded call Load()");
                    // The outcome arrives later as a load-success or load-failed event on
                    // demandOnlyListener.
                    IronSource.loadISDemandOnlyRewardedVideo(slotId);
                }
            });

        } else {
            SDKLog.i("Third SDK IronSource rewarded call Load() but activity is null");
            listener.onInternalRewardedVideoLoadFailure(new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build(), "IronSource rewardedVideos instanceId is null", ISourceErrorCodeEnum.IRONSOURCE_LOAD_REWARD_FAILED);
        }

    }

    /**
     * Works like interstitialShow but uses the rewarded fields, and gets readiness from
     * IronSource's available check for the stored slot.
     */
    public void rewardedVideoShow() {
        SDKLog.i("Third SDK IronSource rewarded show SlotId :" + rewardedVideosSlotId);
        if (mActivity != null && !TextUtils.isEmpty(rewardedVideosSlotId)) {

            // When the video is not available, the error IRONSOURCE_SHOW_REWARD_NO_LOAD is raised
            // on the caller's thread and nothing is posted to the UI thread.
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(rewardedVideosSlotId)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKLog.i("Third SDK IronSource rewarded call Show()");
                        IronSource.showISDemandOnlyRewardedVideo(rewardedVideosSlotId);
                    }
                });

            } else {
                // The not-available case is reported only when a rewarded listener has been
                // stored, which happens only after a real load.
                if (rewardedVideosListener != null) {
                    SDKLog.i("Third SDK IronSource rewardedVideos not load(No Ready)");
                    InternalAd ad = new InternalAd.Builder().withSoltId(rewardedVideosSlotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                    rewardedVideosListener.onInternalRewardedVideoDisplayError(ad, "IronSource rewardedVideos not load(No Ready)", ISourceErrorCodeEnum.IRONSOURCE_SHOW_REWARD_NO_LOAD);
                }
            }
        } else {
            // Reached when no activity is stored or the slot is empty; the error is reported with
            // IRONSOURCE_SHOW_REWARD_NO_SLOTID, or dropped if no listener is stored.
            if (rewardedVideosListener != null) {
                SDKLog.i("Third SDK IronSource rewardedVideos slotid is null");
                InternalAd ad = new InternalAd.Builder().withSoltId(rewardedVideosSlotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build();
                rewardedVideosListener.onInternalRewardedVideoDisplayError(ad, "IronSource rewardedVideos instanceId is null", ISourceErrorCodeEnum.IRONSOURCE_SHOW_REWARD_NO_SLOTID);
            }
        }


    }

    /**
     * Splash is refused at once with WaterfallAd.NOT_SUPPORTED through the splash error callback;
     * nothing is stored and IronSource is not called.
     */
    public void splashLoad(Activity activity, AdConfig config, String slotId, InternalSplashListener listener) {
        SDKLog.i("Third SDK IronSource splash error: not support adtype");
        listener.onInternalSplashError(new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build(), "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }

    /**
     * Native feed is refused the same way as banner and splash: the load fails at once, nothing is
     * stored and the SDK is never reached.
     */
    public void nativeFeedLoad(Activity activity, AdConfig config, String slotId, InternalNativeFeedListener listener) {
        SDKLog.i("Third SDK IronSource nativeFeed error: not support adtype");
        listener.onInternalNativeFeedLoadFailure(new InternalAd.Builder().withSoltId(slotId).withChannel(TuYooChannel.IRONSOURCE).withNetworkName("UNKNOWN").build(), "No support Ad type.", WaterfallAd.NOT_SUPPORTED);
    }
}
