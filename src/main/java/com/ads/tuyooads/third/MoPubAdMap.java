/*
 * Process-wide singleton that keeps MoPub ad objects and listeners per id, so separate load, show
 * and cleanup code can share them. Interstitials keep the MoPubInterstitial, its listener and a
 * play slot id per unit id. Rewarded videos keep only a listener and a play slot id here. Banners
 * and native feeds keep a MoPubView per slot id. The interstitial play map protects showing units
 * from destroyInterstitialAd, while the banner and native-feed destroy methods release every
 * stored view.
 */
package com.ads.tuyooads.third;

import android.text.TextUtils;

import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MoPubAdMap {
    private Map<String, MoPubInterstitial> interstitialAdMap = new HashMap<>();
    private Map<String, InternalInterstitialListener> interstitialListenerMap = new HashMap<>();
    private Map<String, InternalRewardedVideosListener> rewardedVideosListenerMap = new HashMap<>();
    /**
     * Keyed by unit id; a non-empty value marks that unit's interstitial as playing and spares it
     * in destroyInterstitialAd.
     */
    private Map<String, String> interstitialPlaySlotIdMap = new HashMap<>();
    /**
     * Read and written only through its getter and setter; no destroy pass in this class consults
     * it.
     */
    private Map<String, String> rewardedVideosPlaySlotIdMap = new HashMap<>();
    private Map<String, MoPubView> bannerAdMap = new HashMap<>();
    /**
     * Native feeds are also MoPubView instances, kept apart from banners so each set can be
     * destroyed on its own.
     */
    private Map<String, MoPubView> nativeFeedAdMap = new HashMap<>();

    /**
     * Private, so getInstance is the only way to reach the shared maps.
     */
    private MoPubAdMap(){

    }

    /**
     * Lazy holder: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class Holer {
        private static final MoPubAdMap INSTANCE = new MoPubAdMap();
    }

    public static MoPubAdMap getInstance() {
        return Holer.INSTANCE ;
    }

    public InternalInterstitialListener getInterstitialListener(String unitId) {
        return interstitialListenerMap.get(unitId);
    }

    public void setInterstitialListener(String unitId, InternalInterstitialListener internalInterstitialListener) {
        interstitialListenerMap.put(unitId, internalInterstitialListener);
    }

    public MoPubInterstitial getInterstitialAd(String unitId) {
        return interstitialAdMap.get(unitId);
    }

    public void setInterstitialAd(String unitId, MoPubInterstitial mInterstitialAd) {
        interstitialAdMap.put(unitId, mInterstitialAd);
    }

    public String getInterstitialPlaySlotId(String unitId) {
        return interstitialPlaySlotIdMap.get(unitId);
    }

    public void setInterstitialPlaySlotId(String unitId, String playSlotId) {
        interstitialPlaySlotIdMap.put(unitId,playSlotId);
    }

    /**
     * 销毁没播的Inters，缓存的
     */
    public void destroyInterstitialAd() {
        // Skips playing units, then destroys interstitials that are not ready and maps their unit
        // id to null; ready ones stay cached for a later show. Replacing a value for an existing
        // key does not change the HashMap structure, so the keySet iterator is not invalidated.
        Iterator<String> iterator = interstitialAdMap.keySet().iterator();
        while (iterator.hasNext()){
            String unitId = iterator.next();
            if (!TextUtils.isEmpty(interstitialPlaySlotIdMap.get(unitId)))continue;//播放中的不销毁
            MoPubInterstitial mInterstitialAd = interstitialAdMap.get(unitId);
            if (mInterstitialAd != null && !mInterstitialAd.isReady()){
                mInterstitialAd.destroy();
                interstitialAdMap.put(unitId, null);
            }
        }
    }

    public InternalRewardedVideosListener getRewardedVideosListener(String unitId) {
        return rewardedVideosListenerMap.get(unitId);
    }

    public void setRewardedVideosListener(String unitId, InternalRewardedVideosListener internalRewardedVideosListener) {
        rewardedVideosListenerMap.put(unitId, internalRewardedVideosListener);
    }

    public String getRewardedVideosPlaySlotId(String slotId) {
        return rewardedVideosPlaySlotIdMap.get(slotId);
    }

    public void setRewardedVideosPlaySlotId(String slotId, String playSlotId) {
        rewardedVideosPlaySlotIdMap.put(slotId,playSlotId);
    }

    public MoPubView getBannerAd(String slotId) {
        return bannerAdMap.get(slotId);
    }

    public void setBannerAd(String slotId, MoPubView bannerView) {
        bannerAdMap.put(slotId, bannerView);
    }

    /**
     * Destroys every non-null banner view with no playing or ready check, keeping its key with a
     * null value so getBannerAd then returns null.
     */
    public void destroyBannerAd() {
        for (Iterator<String> iterator = bannerAdMap.keySet().iterator(); iterator.hasNext(); ) {
            String slotId = iterator.next();
            MoPubView bannerView = bannerAdMap.get(slotId);
            if (null != bannerView) {
                bannerView.destroy();
                bannerAdMap.put(slotId, null);
            }
        }
    }

    public MoPubView getNativeFeedAd(String slotId) {
        return nativeFeedAdMap.get(slotId);
    }

    public void setNativeFeedAd(String slotId, MoPubView bannerView) {
        nativeFeedAdMap.put(slotId, bannerView);
    }

    /**
     * Same as destroyBannerAd, for native-feed views.
     */
    public void destroyNativeFeedAd() {
        for (Iterator<String> iterator = nativeFeedAdMap.keySet().iterator(); iterator.hasNext(); ) {
            String slotId = iterator.next();
            MoPubView bannerView = nativeFeedAdMap.get(slotId);
            if (null != bannerView) {
                bannerView.destroy();
                nativeFeedAdMap.put(slotId, null);
            }
        }
    }
}
