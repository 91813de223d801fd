/*
 * Stand-in for ironSource's Android SDK (com.ironsource.mediationsdk), which can't be had here: demand-only
 * interstitial and rewarded instances; a load of a non-empty instance id is ready, an empty one
 * fails with 509 (no fill); show opens, rewards (rewarded) and closes; callbacks on the main thread.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT {
        BANNER, INTERSTITIAL, REWARDED_VIDEO
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    /**
     * This is an empty body in this stub, while the SDK's init sets up the listed ad units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... units) {
    }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... units) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Any non-empty id is filled at once and an empty one fails, unlike the SDK, which requests an
     * ad over the network.
     */
    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        main.post(() -> {
            if (instanceId.isEmpty()) {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            } else {
                readyInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * This opens and closes even when nothing was loaded, while the SDK reports a show failure for
     * an instance that is not ready.
     */
    public static void showISDemandOnlyInterstitial(final String instanceId) {
        readyInterstitials.remove(instanceId);
        main.post(() -> {
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        main.post(() -> {
            if (instanceId.isEmpty()) {
                rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            } else {
                readyRewardedVideos.add(instanceId);
                rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        readyRewardedVideos.remove(instanceId);
        main.post(() -> {
            rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
            rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
            rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        });
    }
}
