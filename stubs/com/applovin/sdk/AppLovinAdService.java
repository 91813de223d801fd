/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: a load for a non-empty zone receives an ad,
 * an empty zone fails with 204 (no fill), answered on the main thread.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.failedToReceiveAd(NO_FILL);
            } else {
                listener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }
}
