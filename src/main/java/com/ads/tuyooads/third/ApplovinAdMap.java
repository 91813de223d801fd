/*
 * A singleton holding four plain HashMaps, two per format: one maps a key to a slot id, the other
 * maps the same key to the listener its events should reach. Setters replace any earlier entry for
 * the key, and getters return null for a key never set.
 */
package com.ads.tuyooads.third;

import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of AppLovin routing state keyed by zone id: for interstitial and rewarded
 * video, the registered slot id and its listener.
 */
public class ApplovinAdMap {
    /**
     * None of the four maps is synchronized, and setting a slot id does not set its listener, so
     * each must be set on its own.
     */
    private Map<String, String> interstitialSlotIdMap = new HashMap<>();
    private Map<String, InternalInterstitialListener> interstitialListenerMap = new HashMap<>();
    private Map<String, String> rewardedVideoSlotIdMap = new HashMap<>();
    private Map<String, InternalRewardedVideosListener> rewardedVideosListenerMap = new HashMap<>();

    private ApplovinAdMap() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the one instance is created
     * lazily and class loading makes sure only one exists.
     */
    private static class Holder {
        private static final ApplovinAdMap INSTANCE = new ApplovinAdMap();
    }

    public static ApplovinAdMap getInstance() {
        return Holder.INSTANCE;
    }

    public String getInterstitialSlotId(String slotId) {
        return interstitialSlotIdMap.get(slotId);
    }

    public void setInterstitialSlotId(String slotId, String value) {
        interstitialSlotIdMap.put(slotId, value);
    }

    public InternalInterstitialListener getInterstitialListener(String slotId) {
        return interstitialListenerMap.get(slotId);
    }

    public void setInterstitialListener(String slotId, InternalInterstitialListener listener) {
        interstitialListenerMap.put(slotId, listener);
    }

    public String getRewardedVideoSlotId(String slotId) {
        return rewardedVideoSlotIdMap.get(slotId);
    }

    public void setRewardedVideoSlotId(String slotId, String value) {
        rewardedVideoSlotIdMap.put(slotId, value);
    }

    public InternalRewardedVideosListener getRewardedVideosListener(String slotId) {
        return rewardedVideosListenerMap.get(slotId);
    }

    public void setRewardedVideosListener(String slotId, InternalRewardedVideosListener listener) {
        rewardedVideosListenerMap.put(slotId, listener);
    }
}
