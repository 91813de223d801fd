/*
 * Loads a native feed ad through the WaterfallAd slot order and passes the winning view and
 * AdBoxAd to the game's NativeFeedListener. Impressions are only logged, while clicks and closes
 * reach the game.
 */
package com.ads.tuyooads.channel.nativeFeed;

import android.app.Activity;
import android.view.View;

import com.ads.tuyooads.channel.WaterfallAd;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.NativeFeedListener;
import com.ads.tuyooads.model.AdBoxAd;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.utils.SDKLog;

/**
 * Loads a native feed ad; the game places the view it gets.
 */
public class NativeFeed extends WaterfallAd implements InternalNativeFeedListener {
    private NativeFeedListener listener;

    public NativeFeed(Activity activity) {
        super(activity, "nativeFeed", "nativeFeedLoad");
    }

    public void setADListener(NativeFeedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadFailed(String msg, int code) {
        // Both early rejections in loadAd and the last slot's failure arrive here, so the listener
        // must be set before loading.
        listener.onNativeFeedLoadFailed(msg, code);
    }

    @Override
    public void onInternalNativeFeedLoadSuccess(InternalAd ad, View view) {
        // Returns null when the success comes with no load running, so a stray adapter success is
        // dropped.
        AdBoxAd won = slotLoaded(ad);
        if (won != null) {
            listener.onNativeFeedLoadSuccess(view, won);
        }
    }

    @Override
    public void onInternalNativeFeedLoadFailure(InternalAd ad, String msg, int code) {
        slotFailed(ad, msg, code);
    }

    @Override
    public void onInternalNativeFeedImpression(InternalAd ad) {
        SDKLog.i("nativeFeed impression " + ad);
    }

    @Override
    public void onInternalNativeFeedImpressionFailure(InternalAd ad, String msg, int code) {
        SDKLog.i("nativeFeed impression failure " + ad + ": " + msg + " " + code);
    }

    @Override
    public void onInternalNativeFeedClicked(InternalAd ad) {
        listener.onNativeFeedClicked();
    }

    @Override
    public void onInternalNativeFeedClosed(InternalAd ad) {
        // This does not call showEnded, so loads are not held around a native feed.
        listener.onNativeFeedClosed();
    }
}
