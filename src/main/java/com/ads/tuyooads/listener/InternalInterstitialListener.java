/*
 * Callbacks through which an adapter reports an interstitial from load through display to close;
 * every call names its InternalAd, and the two failure calls add a message and a code.
 */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

/**
 * What an adapter reports about an interstitial.
 */
public interface InternalInterstitialListener {
    void onInternalInterstitialLoadSuccess(InternalAd ad);

    void onInternalInterstitialLoadFailure(InternalAd ad, String msg, int code);

    void onInternalInterstitialDisplayStarted(InternalAd ad);

    void onInternalInterstitialDisplayCompleted(InternalAd ad);

    void onInternalInterstitialDisplayError(InternalAd ad, String msg, int code);

    void onInternalInterstitialClicked(InternalAd ad);

    void onInternalInterstitialClosed(InternalAd ad);
}
