/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: the banner, a plain view; loading a
 * non-empty zone receives an ad, an empty one fails with 204.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /**
     * Ignored here: the stub keeps no click listener and never reports a click, unlike AppLovin's
     * banner, which calls it when the ad is clicked.
     */
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    /**
     * Ignored here: no display listener is kept and no adDisplayed or adHidden call is made,
     * unlike AppLovin's banner, which reports them.
     */
    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                loadListener.failedToReceiveAd(AppLovinAdService.NO_FILL);
            } else {
                loadListener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }

    public void destroy() {
    }
}
