/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: a filled fullscreen ad; show opens it,
 * rewards through the reward listener (if one is set) and closes it.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean destroy() {
        return true;
    }

    public boolean show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            if (AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward(zoneId));
            }
            listener.onClosed(this);
        });
        return true;
    }
}
