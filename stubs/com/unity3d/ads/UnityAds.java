/*
 * Stand-in for Unity Ads' Android SDK (com.unity3d.ads, com.unity3d.services.banners), which can't be had
 * here: once initialised, a non-empty placement is ready, an empty one is not; show
 * starts the placement and finishes it COMPLETED for every listener, on the main thread.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
