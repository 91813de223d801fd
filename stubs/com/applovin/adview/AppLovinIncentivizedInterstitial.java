/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: the rewarded ad of a zone; preload
 * of a non-empty zone receives an ad, an empty one fails with 204; show displays it, plays it to
 * the end, verifies the reward and hides it, on the main thread.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        main.post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.failedToReceiveAd(AppLovinAdService.NO_FILL);
            } else {
                ad = new AppLovinAd(zoneId);
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, final AppLovinAdRewardListener reward, final AppLovinAdVideoPlaybackListener playback,
                     final AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        final AppLovinAd shown = ad;
        ad = null;
        main.post(() -> {
            display.adDisplayed(shown);
            playback.videoPlaybackBegan(shown);
            reward.userRewardVerified(shown, Collections.singletonMap("amount", "1"));
            playback.videoPlaybackEnded(shown, 100, true);
            display.adHidden(shown);
        });
    }
}
