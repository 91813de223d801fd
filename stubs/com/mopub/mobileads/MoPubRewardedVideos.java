/*
 * Stand-in for MoPub's Android SDK (com.mopub), which can't be had here: rewarded videos; a load of a non-empty unit
 * id is ready, an empty one fails with NO_FILL; show starts, completes (rewards) and closes;
 * callbacks on the main thread.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener l) {
        listener = l;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            } else {
                ready.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return ready.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        ready.remove(adUnitId);
        main.post(() -> {
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
