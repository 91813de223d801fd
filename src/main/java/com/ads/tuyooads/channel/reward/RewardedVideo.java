/*
 * Loads a rewarded video through the WaterfallAd slot order and shows it once through its adapter.
 * It marks the show's start and end, so a load asked for meanwhile waits until the video closes or
 * fails. Events are relayed to the game's RewardedVideosListener.
 */
package com.ads.tuyooads.channel.reward;

import android.app.Activity;

import com.ads.tuyooads.channel.WaterfallAd;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.model.AdBoxAd;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.utils.SDKLog;

public class RewardedVideo extends WaterfallAd implements InternalRewardedVideosListener {
    private RewardedVideosListener listener;

    public RewardedVideo(Activity activity) {
        super(activity, "reward", "rewardedVideoLoad");
    }

    public void setADListener(RewardedVideosListener listener) {
        this.listener = listener;
    }

    /**
     * show empties the loaded slot, so every show needs its own load; without one the game hears
     * NOTHING_LOADED as a playback error.
     */
    public void showAd() {
        if (!show("rewardedVideoShow")) {
            listener.onRewardedVideoPlaybackError("No rewarded video loaded.", NOTHING_LOADED);
        }
    }

    @Override
    protected void loadFailed(String msg, int code) {
        listener.onRewardedVideoLoadFailure(msg, code);
    }

    @Override
    public void onInternalRewardedVideoLoadSuccess(InternalAd ad) {
        AdBoxAd won = slotLoaded(ad);
        if (won != null) {
            listener.onRewardedVideoLoadSuccess(won);
        }
    }

    @Override
    public void onInternalRewardedVideoLoadFailure(InternalAd ad, String msg, int code) {
        slotFailed(ad, msg, code);
    }

    @Override
    public void onInternalRewardedVideoDisplayStarted(InternalAd ad) {
        // The show is marked first, so a loadAd made from inside onRewardedVideoStarted is held,
        // not sent to the adapter.
        showStarted();
        listener.onRewardedVideoStarted();
    }

    @Override
    public void onInternalRewardedVideoDisplayCompleted(InternalAd ad) {
        SDKLog.i("reward display completed " + ad);
    }

    @Override
    public void onInternalRewardedVideoRewarded(InternalAd ad) {
        // The game receives the slot id carried by the adapter's InternalAd.
        listener.onRewardedVideoCompleted(ad.getSlotId());
    }

    @Override
    public void onInternalRewardedVideoDisplayError(InternalAd ad, String msg, int code) {
        listener.onRewardedVideoPlaybackError(msg, code);
        // Called after the game hears the error; any held load is posted to the main thread and
        // starts after this callback returns.
        showEnded();
    }

    @Override
    public void onInternalRewardedVideoClicked(InternalAd ad) {
        listener.onRewardedVideoClicked();
    }

    @Override
    public void onInternalRewardedVideoClosed(InternalAd ad) {
        listener.onRewardedVideoClosed();
        // Same order as the error path: the game hears the close first, then a held load is
        // posted.
        showEnded();
    }
}
