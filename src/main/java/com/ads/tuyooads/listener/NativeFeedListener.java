package com.ads.tuyooads.listener;

import android.view.View;

import com.ads.tuyooads.model.AdBoxAd;

/**
 * The game's native feed events. The AdBoxAd variant calls the plain one.
 */
public abstract class NativeFeedListener {
    public abstract void onNativeFeedLoadSuccess(View view);

    public void onNativeFeedLoadSuccess(View view, AdBoxAd ad) {
        onNativeFeedLoadSuccess(view);
    }

    public abstract void onNativeFeedLoadFailed(String errorMsg, int errorCode);

    public abstract void onNativeFeedClicked();

    public abstract void onNativeFeedClosed();
}
