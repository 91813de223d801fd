/*
 * A lazily built singleton with two HashMaps from placement id to listener, one for interstitials
 * and one for rewarded video; a set replaces the previous listener for that placement.
 */
package com.ads.tuyooads.third;

import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the Vungle listeners keyed by placement id, for interstitial and rewarded
 * video.
 */
public class VungleAdsMap {
    /**
     * Entries are never removed, so a listener stays reachable until it is replaced.
     */
    private Map<String, InternalInterstitialListener> interstitialListenerMap = new HashMap<>();
    private Map<String, InternalRewardedVideosListener> rewardedVideosListenerMap = new HashMap<>();

    private VungleAdsMap() {
    }

    private static class Holder {
        private static final VungleAdsMap INSTANCE = new VungleAdsMap();
    }

    public static VungleAdsMap getInstance() {
        return Holder.INSTANCE;
    }

    public InternalInterstitialListener getInterstitialListener(String placementId) {
        return interstitialListenerMap.get(placementId);
    }

    public void setInterstitialListener(String placementId, InternalInterstitialListener listener) {
        interstitialListenerMap.put(placementId, listener);
    }

    /**
     * Returns null when no listener was set for the placement, so a caller must check before
     * dispatching.
     */
    public InternalRewardedVideosListener getRewardedVideosListener(String placementId) {
        return rewardedVideosListenerMap.get(placementId);
    }

    public void setRewardedVideosListener(String placementId, InternalRewardedVideosListener listener) {
        rewardedVideosListenerMap.put(placementId, listener);
    }
}
