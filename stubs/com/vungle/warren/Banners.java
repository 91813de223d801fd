/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: banners; a load of a non-empty placement
 * can play, an empty one fails, on the main thread; the banner is a plain view.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Banners {
    private static final Set<String> loaded = new HashSet<>();

    public static void loadBanner(final String placementId, AdConfig.AdSize size, final LoadAdCallback callback) {
        Vungle.main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.NO_FILL));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return loaded.contains(placementId);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        return loaded.remove(placementId) ? new VungleBanner(Vungle.context) : null;
    }
}
