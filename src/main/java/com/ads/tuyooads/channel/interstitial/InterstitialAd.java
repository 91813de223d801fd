/*
 * Loads an interstitial through the WaterfallAd slot order and shows the winner once through the
 * adapter that loaded it, relaying the events to the game's InterstitialListener.
 */
package com.ads.tuyooads.channel.interstitial;

import android.app.Activity;

import com.ads.tuyooads.channel.WaterfallAd;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.model.AdBoxAd;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.utils.SDKLog;

/**
 * Its display callbacks never call showStarted or showEnded, so a loadAd made while an
 * interstitial shows starts at once instead of being held.
 */
public class InterstitialAd extends WaterfallAd implements InternalInterstitialListener {
    private InterstitialListener listener;

    public InterstitialAd(Activity activity) {
        super(activity, "interstitial", "interstitialLoad");
    }

    public void setADListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * show clears the loaded ad, so a second showAd without a new load reports NOTHING_LOADED
     * through onInterstitialPlaybackError.
     */
    public void showAd() {
        if (!show("interstitialShow")) {
            listener.onInterstitialPlaybackError("No interstitial loaded.", NOTHING_LOADED);
        }
    }

    @Override
    protected void loadFailed(String msg, int code) {
        listener.onInterstitialFailed(msg, code);
    }

    @Override
    public void onInternalInterstitialLoadSuccess(InternalAd ad) {
        // A null result means no load was running, and the game hears nothing.
        AdBoxAd won = slotLoaded(ad);
        if (won != null) {
            listener.onInterstitialLoaded(won);
        }
    }

    @Override
    public void onInternalInterstitialLoadFailure(InternalAd ad, String msg, int code) {
        slotFailed(ad, msg, code);
    }

    @Override
    public void onInternalInterstitialDisplayStarted(InternalAd ad) {
        listener.onInterstitialShown();
    }

    @Override
    public void onInternalInterstitialDisplayCompleted(InternalAd ad) {
        SDKLog.i("interstitial display completed " + ad);
    }

    @Override
    public void onInternalInterstitialDisplayError(InternalAd ad, String msg, int code) {
        listener.onInterstitialPlaybackError(msg, code);
    }

    @Override
    public void onInternalInterstitialClicked(InternalAd ad) {
        listener.onInterstitialClicked();
    }

    @Override
    public void onInternalInterstitialClosed(InternalAd ad) {
        listener.onInterstitialClosed();
    }
}
