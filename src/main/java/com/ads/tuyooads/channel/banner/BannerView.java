/*
 * Loads a banner through the WaterfallAd slot order and passes the winner's view to the game's
 * BannerListener. Slot outcomes come back through the internal listener methods. Impressions and
 * closes are only logged.
 */
package com.ads.tuyooads.channel.banner;

import android.app.Activity;
import android.view.View;

import com.ads.tuyooads.channel.WaterfallAd;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.model.AdBoxAd;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.utils.SDKLog;

/**
 * Loads a banner; the game places the view it gets.
 */
public class BannerView extends WaterfallAd implements InternalBannerListener {
    private BannerListener listener;

    public BannerView(Activity activity) {
        super(activity, "banner", "bannerLoad");
    }

    public void setADListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadFailed(String msg, int code) {
        // This is reached from loadAd's early checks and from the last slot's failure, so the
        // listener must be set before loadAd is called.
        listener.onBannerFailed(msg, code);
    }

    @Override
    public void onInternalBannerLoadSuccess(InternalAd ad, View view) {
        // It is null when no load is running, so a late success from an adapter does not reach the
        // game.
        AdBoxAd won = slotLoaded(ad);
        if (won != null) {
            listener.onBannerLoaded(view, won);
        }
    }

    @Override
    public void onInternalBannerLoadFailure(InternalAd ad, String msg, int code) {
        slotFailed(ad, msg, code);
    }

    @Override
    public void onInternalBannerImpression(InternalAd ad) {
        SDKLog.i("banner impression " + ad);
    }

    @Override
    public void onInternalBannerImpressionFailure(InternalAd ad, String msg, int code) {
        SDKLog.i("banner impression failure " + ad + ": " + msg + " " + code);
    }

    @Override
    public void onInternalBannerClicked(InternalAd ad) {
        listener.onBannerClicked();
    }

    @Override
    public void onInternalBannerClosed(InternalAd ad) {
        SDKLog.i("banner closed " + ad);
    }
}
