/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: configure keeps the app
 * context; a request for a non-empty zone fills, an empty one does not, answered on the main thread.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    static AdColonyRewardListener rewardListener;
    private static Context context;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static boolean configure(Context ctx, AdColonyAppOptions options, String appId, String... zoneIds) {
        context = ctx.getApplicationContext();
        return true;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        main.post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            }
        });
        return true;
    }

    public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        main.post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            } else {
                listener.onRequestFilled(new AdColonyAdView(context));
            }
        });
        return true;
    }
}
