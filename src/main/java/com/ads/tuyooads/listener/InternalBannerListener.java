/*
 * Callbacks through which an adapter reports a banner's life: load, impression, click and close;
 * each names its InternalAd, and failures add a message and a code.
 */
package com.ads.tuyooads.listener;

import android.view.View;

import com.ads.tuyooads.model.InternalAd;

/**
 * What an adapter reports about a banner.
 */
public interface InternalBannerListener {
    void onInternalBannerLoadSuccess(InternalAd ad, View view);

    void onInternalBannerLoadFailure(InternalAd ad, String msg, int code);

    void onInternalBannerImpression(InternalAd ad);

    void onInternalBannerImpressionFailure(InternalAd ad, String msg, int code);

    void onInternalBannerClicked(InternalAd ad);

    void onInternalBannerClosed(InternalAd ad);
}
