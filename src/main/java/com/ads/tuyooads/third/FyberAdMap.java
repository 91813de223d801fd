/*
 * Process-wide singleton holding per-slot state for four ad types: banner, native feed,
 * interstitial and rewarded video. Each type keeps a map from slot id to its InneractiveAdSpot and
 * a map from slot id to its listener. Interstitial and rewarded video also track a playing slot id
 * per slot. Callers store a spot and a listener under a slot id and read them back by the same id.
 * The banner and native-feed destroy methods release every stored spot, while the interstitial and
 * rewarded-video ones spare slots that are playing and spots that still report ready.
 */
package com.ads.tuyooads.third;

import android.text.TextUtils;

import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FyberAdMap {
    /**
     * One spot per slot id and ad type; a destroyed spot stays as a key mapped to null.
     */
    private Map<String, InneractiveAdSpot> bannerAdMap = new HashMap<>();
    private Map<String, InneractiveAdSpot> nativeFeedAdMap = new HashMap<>();
    private Map<String, InneractiveAdSpot> interstitialAdMap = new HashMap<>();
    private Map<String, InneractiveAdSpot> rewardedVideoAdMap = new HashMap<>();

    /**
     * Listeners are kept apart from spots, so the destroy methods never clear them.
     */
    private Map<String, InternalBannerListener> bannerListenerMap = new HashMap<>();
    private Map<String, InternalNativeFeedListener> nativeFeedListenerMap = new HashMap<>();
    private Map<String, InternalInterstitialListener> interstitialListenerMap = new HashMap<>();
    private Map<String, InternalRewardedVideosListener> rewardedVideosListenerMap = new HashMap<>();

    /**
     * A non-empty value marks the slot as showing and exempts its spot from destroyInterstitialAd
     * or destroyRewardedVideoAd.
     */
    private Map<String, String> interstitialPlayingSlotIdMap = new HashMap<>();
    private Map<String, String> rewardedVideoPlayingSlotIdMap = new HashMap<>();

    /**
     * Lazy holder: the JVM builds INSTANCE once, on the first getInstance call.
     */
    private static class Holer {
        private static final FyberAdMap INSTANCE = new FyberAdMap();
    }

    /**
     * Private, so getInstance is the only way to reach the shared maps.
     */
    private FyberAdMap() {
    }

    public static FyberAdMap getInstance() {
        return Holer.INSTANCE;
    }

    public InternalBannerListener getBannerListener(String slotId) {
        return bannerListenerMap.get(slotId);
    }

    public void setBannerListener(String slotId, InternalBannerListener listener) {
        bannerListenerMap.put(slotId, listener);
    }

    public InneractiveAdSpot getBannerAd(String slotId) {
        return bannerAdMap.get(slotId);
    }

    public void setBannerAd(String slotId, InneractiveAdSpot spot) {
        bannerAdMap.put(slotId, spot);
    }

    /**
     * Destroys every non-null banner spot regardless of state and leaves its key mapped to null.
     * Replacing a value for an existing key is not a structural change, so the iterator stays
     * valid, and the next call skips the nulls.
     */
    public void destroyBannerAd() {
        for (Iterator<String> iterator = bannerAdMap.keySet().iterator(); iterator.hasNext(); ) {
            String slotId = iterator.next();
            InneractiveAdSpot spot = bannerAdMap.get(slotId);
            if (null != spot) {
                spot.destroy();
                bannerAdMap.put(slotId, null);
            }
        }
    }

    public InternalNativeFeedListener getNativeFeedListener(String slotId) {
        return nativeFeedListenerMap.get(slotId);
    }

    public void setNativeFeedListener(String slotId, InternalNativeFeedListener listener) {
        nativeFeedListenerMap.put(slotId, listener);
    }

    public InneractiveAdSpot getNativeFeedAd(String slotId) {
        return nativeFeedAdMap.get(slotId);
    }

    public void setNativeFeedAd(String slotId, InneractiveAdSpot spot) {
        nativeFeedAdMap.put(slotId, spot);
    }

    /**
     * Same unconditional pass as destroyBannerAd, over native-feed spots.
     */
    public void destroyNativeFeedAd() {
        for (Iterator<String> iterator = nativeFeedAdMap.keySet().iterator(); iterator.hasNext(); ) {
            String slotId = iterator.next();
            InneractiveAdSpot spot = nativeFeedAdMap.get(slotId);
            if (null != spot) {
                spot.destroy();
                nativeFeedAdMap.put(slotId, null);
            }
        }
    }

    public InternalInterstitialListener getInterstitialListener(String slotId) {
        return interstitialListenerMap.get(slotId);
    }

    public void setInterstitialListener(String slotId, InternalInterstitialListener internalInterstitialListener) {
        interstitialListenerMap.put(slotId, internalInterstitialListener);
    }

    public String getInterstitialPlayingSlotId(String slotId) {
        return interstitialPlayingSlotIdMap.get(slotId);
    }

    public void setInterstitialPlayingSlotId(String slotId, String playingSlotId) {
        interstitialPlayingSlotIdMap.put(slotId, playingSlotId);
    }

    public InneractiveAdSpot getInterstitialAd(String slotId) {
        return interstitialAdMap.get(slotId);
    }

    public void setInterstitialAd(String slotId, InneractiveAdSpot iInterstitialAd) {
        interstitialAdMap.put(slotId, iInterstitialAd);
    }

    /**
     * Keeps a spot if its slot has a non-empty playing id or the spot still reports isReady; only
     * idle, not-ready spots are destroyed and nulled. Example: an idle slot with a ready spot
     * survives for a later show, an idle slot whose spot is not ready is destroyed, and a playing
     * slot is skipped before its spot is checked.
     */
    public void destroyInterstitialAd() {
        for (Iterator<String> iterator = interstitialAdMap.keySet().iterator(); iterator.hasNext(); ) {
            String slotId = iterator.next();
            // Null and empty both count as not playing.
            if (!TextUtils.isEmpty(getInterstitialPlayingSlotId(slotId)))
                continue;//播放中的不销毁
            InneractiveAdSpot spot = interstitialAdMap.get(slotId);
            if (spot != null && !spot.isReady()) {
                spot.destroy();
                interstitialAdMap.put(slotId, null);
            }
        }
    }

    public InternalRewardedVideosListener getRewardedVideosListener(String slotId) {
        return rewardedVideosListenerMap.get(slotId);
    }

    public void setRewardedVideosListener(String slotId, InternalRewardedVideosListener listener) {
        rewardedVideosListenerMap.put(slotId, listener);
    }

    public String getRewardedVideoPlayingSlotId(String slotId) {
        return rewardedVideoPlayingSlotIdMap.get(slotId);
    }

    public void setRewardedVideoPlayingSlotId(String slotId, String playingSlotId) {
        rewardedVideoPlayingSlotIdMap.put(slotId, playingSlotId);
    }

    public InneractiveAdSpot getRewardedVideoAd(String slotId) {
        return rewardedVideoAdMap.get(slotId);
    }

    public void setRewardedVideoAd(String slotId, InneractiveAdSpot spot) {
        rewardedVideoAdMap.put(slotId, spot);
    }

    /**
     * Mirrors destroyInterstitialAd, using the rewarded-video playing ids and spots.
     */
    public void destroyRewardedVideoAd() {
        for (Iterator<String> iterator = rewardedVideoAdMap.keySet().iterator(); iterator.hasNext(); ) {
            String slotId = iterator.next();
            if (!TextUtils.isEmpty(getRewardedVideoPlayingSlotId(slotId)))
                continue;//播放中的不销毁
            InneractiveAdSpot spot = rewardedVideoAdMap.get(slotId);
            if (spot != null && !spot.isReady()) {
                spot.destroy();
                rewardedVideoAdMap.put(slotId, null);
            }
        }
    }
}
