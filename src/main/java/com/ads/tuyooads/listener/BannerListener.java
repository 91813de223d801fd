package com.ads.tuyooads.listener;

import android.view.View;

import com.ads.tuyooads.model.AdBoxAd;

/**
 * The game's banner events. The AdBoxAd variant calls the plain one.
 */
public abstract class BannerListener {
    public abstract void onBannerLoaded(View view);

    public void onBannerLoaded(View view, AdBoxAd ad) {
        onBannerLoaded(view);
    }

    public abstract void onBannerFailed(String errorMsg, int errorCode);

    public abstract void onBannerClicked();
}
