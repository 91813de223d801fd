/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: init succeeds (keeping the app
 * context); a load of a non-empty placement can play, an empty one fails; play starts, rewards and
 * ends; the native ad renders a plain view; callbacks on the main thread.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    static final Handler main = new Handler(Looper.getMainLooper());
    static Context context;
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    public static void init(String appId, Context ctx, final InitCallback callback) {
        context = ctx;
        main.post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.NO_FILL));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        loaded.remove(placementId);
        main.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId);
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        return loaded.remove(placementId) ? new VungleNativeAd(context) : null;
    }
}
