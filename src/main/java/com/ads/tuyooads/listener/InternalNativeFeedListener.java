/*
 * Callbacks through which an adapter reports a native feed ad; the load success hands over the
 * ad's View, and the load and impression failures add a message and a code.
 */
package com.ads.tuyooads.listener;

import android.view.View;

import com.ads.tuyooads.model.InternalAd;

/**
 * What an adapter reports about a native feed ad.
 */
public interface InternalNativeFeedListener {
    void onInternalNativeFeedLoadSuccess(InternalAd ad, View view);

    void onInternalNativeFeedLoadFailure(InternalAd ad, String msg, int code);

    void onInternalNativeFeedImpression(InternalAd ad);

    void onInternalNativeFeedImpressionFailure(InternalAd ad, String msg, int code);

    void onInternalNativeFeedClicked(InternalAd ad);

    void onInternalNativeFeedClosed(InternalAd ad);
}
