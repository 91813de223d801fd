/*
 * Base class the game extends for interstitial events; it must implement load, load failure and
 * playback error, and may override the rest.
 */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.AdBoxAd;

/**
 * The game's interstitial events. The AdBoxAd variant calls the plain one.
 */
public abstract class InterstitialListener {
    public abstract void onInterstitialLoaded();

    public void onInterstitialLoaded(AdBoxAd ad) {
        onInterstitialLoaded();
    }

    public abstract void onInterstitialFailed(String errorMsg, int errorCode);

    /**
     * Empty by default, like clicked and closed.
     */
    public void onInterstitialShown() {
    }

    public abstract void onInterstitialPlaybackError(String errorMsg, int errorCode);

    public void onInterstitialClicked() {
    }

    public void onInterstitialClosed() {
    }
}
