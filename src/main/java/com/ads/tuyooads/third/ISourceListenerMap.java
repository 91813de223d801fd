package com.ads.tuyooads.third;

import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the ironSource listeners keyed by instance id, so events of an instance
 * reach the listener of its own load after a later load replaced the SDK-wide listener.
 */
public class ISourceListenerMap {
    private Map<String, InternalInterstitialListener> interstitialListenerMap = new HashMap<>();
    private Map<String, InternalRewardedVideosListener> rewardedVideosListenerMap = new HashMap<>();

    private ISourceListenerMap() {
    }

    private static class Holder {
        private static final ISourceListenerMap INSTANCE = new ISourceListenerMap();
    }

    public static ISourceListenerMap getInstance() {
        return Holder.INSTANCE;
    }

    public void setInterstitialListenerInMap(String instanceId, InternalInterstitialListener listener) {
        interstitialListenerMap.put(instanceId, listener);
    }

    public InternalInterstitialListener getInterstitialListenerFromMap(String instanceId) {
        return interstitialListenerMap.get(instanceId);
    }

    public void setRewardedVideosListenerInMap(String instanceId, InternalRewardedVideosListener listener) {
        rewardedVideosListenerMap.put(instanceId, listener);
    }

    public InternalRewardedVideosListener getRewardedVideosListenerFromMap(String instanceId) {
        return rewardedVideosListenerMap.get(instanceId);
    }
}
