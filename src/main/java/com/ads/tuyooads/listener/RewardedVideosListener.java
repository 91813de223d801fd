/*
 * Base class the game extends for rewarded video events; only load success and load failure are
 * abstract, and every other method does nothing unless overridden.
 */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.AdBoxAd;

/**
 * The game's rewarded video events. The AdBoxAd and error variants call the plain ones.
 */
public abstract class RewardedVideosListener {
    public abstract void onRewardedVideoLoadSuccess();

    public void onRewardedVideoLoadSuccess(AdBoxAd ad) {
        onRewardedVideoLoadSuccess();
    }

    public abstract void onRewardedVideoLoadFailure(String errorMsg, int errorCode);

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoPlaybackError() {
    }

    /**
     * A subclass overriding only the no-argument form still hears errors that arrive with a
     * message and code, though the message and code are dropped.
     */
    public void onRewardedVideoPlaybackError(String errorMsg, int errorCode) {
        onRewardedVideoPlaybackError();
    }

    public void onRewardedVideoClicked() {
    }

    public void onRewardedVideoClosed() {
    }

    public void onRewardedVideoCompleted(String slotId) {
    }
}
