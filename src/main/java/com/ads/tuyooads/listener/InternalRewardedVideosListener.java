/*
 * Callbacks through which an adapter reports a rewarded video from load to close; each names its
 * InternalAd, the load failure and display error add a message and code, and the reward is a call
 * of its own, apart from display completed.
 */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

/**
 * What an adapter reports about a rewarded video.
 */
public interface InternalRewardedVideosListener {
    void onInternalRewardedVideoLoadSuccess(InternalAd ad);

    void onInternalRewardedVideoLoadFailure(InternalAd ad, String msg, int code);

    void onInternalRewardedVideoDisplayStarted(InternalAd ad);

    void onInternalRewardedVideoDisplayCompleted(InternalAd ad);

    void onInternalRewardedVideoRewarded(InternalAd ad);

    void onInternalRewardedVideoDisplayError(InternalAd ad, String msg, int code);

    void onInternalRewardedVideoClicked(InternalAd ad);

    void onInternalRewardedVideoClosed(InternalAd ad);
}
