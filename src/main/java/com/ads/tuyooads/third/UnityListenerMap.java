/*
 * Process-wide singleton that maps placement ids to IUnityAdsListener instances and records the
 * playing slot id for interstitials and for rewarded videos. Only one playing id is held per ad
 * type, so setting a new one replaces the old.
 */
package com.ads.tuyooads.third;

import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * IUnityAdsListener 占位
 * 控制Unity插屏/激励视频 播放逻辑
 */
public class UnityListenerMap {

    /**
     * Created lazily by makeIUnityAdsListenerMap, which both accessors call first.
     */
    private Map<String, IUnityAdsListener> iUnityAdsListenerMap;

    private static class Holder {
        private static final UnityListenerMap INSTANCE = new UnityListenerMap();
    }

    private UnityListenerMap() {
    }

    public static UnityListenerMap getInstance() {
        return Holder.INSTANCE;
    }

    public void setIUnityAdsListenerInMap(String placementId, IUnityAdsListener listener) {
        makeIUnityAdsListenerMap();
        iUnityAdsListenerMap.put(placementId, listener);
    }

    public IUnityAdsListener getIUnityAdsListenerFromMap(String placementId) {
        makeIUnityAdsListenerMap();
        return iUnityAdsListenerMap.get(placementId);
    }

    private void makeIUnityAdsListenerMap() {
        if (iUnityAdsListenerMap == null) {
            iUnityAdsListenerMap = new HashMap<>();
        }
    }

    /** 插屏 **/
    private String interstitialPlayingSlotId; //正在播放的插屏slotId

    public void setInterstitialPlayingSlotId(String reportPlaySlotId) {
        interstitialPlayingSlotId = reportPlaySlotId;
    }

    /**
     * True only when a non-empty id is stored and it equals slotId. For example, after
     * setInterstitialPlayingSlotId("s1"), "s1" gives true and "s2" gives false, and after storing
     * null every check gives false.
     */
    public boolean isInterstitialPlaying(String slotId) {
        return !TextUtils.isEmpty(interstitialPlayingSlotId) && interstitialPlayingSlotId.equals(slotId);
    }

    /** 激励视频 **/
    private String rewardedVideoPlayingSlotId; //正在播放的激励视频slotId

    public void setRewardedVideoPlayingSlotId(String reportPlaySlotId) {
        rewardedVideoPlayingSlotId = reportPlaySlotId;
    }

    /**
     * Same test as isInterstitialPlaying, against the rewarded-video slot id.
     */
    public boolean isRewardedVideoPlaying(String slotId) {
        return !TextUtils.isEmpty(rewardedVideoPlayingSlotId) && rewardedVideoPlayingSlotId.equals(slotId);
    }
}
