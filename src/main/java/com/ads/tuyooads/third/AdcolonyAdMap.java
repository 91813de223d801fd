/*
 * Process-wide registry that lets separate code share per-slot state for interstitial and
 * rewarded-video ads, both held as AdColonyInterstitial objects. Each ad type keeps three maps
 * keyed by slot id: the loaded ad, the listener to notify, and a playing slot id whose non-empty
 * value marks the slot as showing. The destroy methods read the playing map, so an ad survives a
 * cleanup pass only while its playing id is set. The app id and a de-duplicated slot id list are
 * also stored here.
 */
package com.ads.tuyooads.third;

import android.text.TextUtils;

import com.adcolony.sdk.AdColonyInterstitial;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdcolonyAdMap {
    private String appid;

    /**
     * A non-empty value for a slot id means that slot's interstitial is showing;
     * destroyInterstitialAd skips such slots.
     */
    private Map<String, String> interstitialPlayingSlotIdMap = new HashMap<>();
    private Map<String, InternalInterstitialListener> interstitialListenerMap = new HashMap<>();
    private Map<String, AdColonyInterstitial> interstitialAdMap = new HashMap<>();

    private Map<String, String> rewardedVideoPlayingSlotIdMap = new HashMap<>();
    private Map<String, InternalRewardedVideosListener> rewardedVideoListenerMap = new HashMap<>();
    private Map<String, AdColonyInterstitial> rewardedVideoAdMap = new HashMap<>();

    private ArrayList<String> slotIds = new ArrayList<>();

    /**
     * Initialization-on-demand holder: INSTANCE is created when getInstance first touches Holer,
     * and the JVM's class-initialization locking makes that creation happen once even if the first
     * calls are concurrent.
     */
    private static class Holer {
        private static final AdcolonyAdMap INSTANCE = new AdcolonyAdMap();
    }

    public static AdcolonyAdMap getInstance() {
        return Holer.INSTANCE ;
    }

    public void setAppId(String appid){
        this.appid = appid;
    }

    public String getAppId(){
        return appid;
    }

    /**
     * Appends only if absent, using a linear contains scan, so the list keeps first-insertion
     * order with no duplicates; a null id is also stored at most once.
     */
    public void setSlotId(String slotId){
        if (!slotIds.contains(slotId))slotIds.add(slotId);
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes alter this registry's
     * list.
     */
    public ArrayList<String> getSlotIds() {
        return slotIds;
    }

    public String getInterstitialPlayingSlotId(String slotId) {
        return interstitialPlayingSlotIdMap.get(slotId);
    }

    public void setInterstitialPlayingSlotId(String slotId, String playingSlotId) {
        interstitialPlayingSlotIdMap.put(slotId, playingSlotId);
    }

    public InternalInterstitialListener getInterstitialListener(String slotId) {
        return interstitialListenerMap.get(slotId);
    }

    public void setInterstitialListener(String slotId, InternalInterstitialListener internalInterstitialListener) {
        interstitialListenerMap.put(slotId, internalInterstitialListener);
    }

    public AdColonyInterstitial getInterstitialAd(String slotId) {
        return interstitialAdMap.get(slotId);
    }

    public void setInterstitialAd(String slotId, AdColonyInterstitial ad) {
        interstitialAdMap.put(slotId, ad);
    }

    /**
     * Destroys only expired ads on slots that are not playing. Example: slot a is playing with an
     * expired ad and is skipped; slot b is idle and expired, so it is destroyed and mapped to
     * null; slot c is idle and unexpired, so it is kept.
     */
    public void destroyInterstitialAd() {
        Iterator<String> iterator = interstitialAdMap.keySet().iterator();
        while (iterator.hasNext()){
            String slotId = iterator.next();
            // TextUtils.isEmpty counts both null and empty as not playing, so only a real id
            // protects the slot.
            if (!TextUtils.isEmpty(interstitialPlayingSlotIdMap.get(slotId)))continue;//播放中的不销毁
            AdColonyInterstitial iInterstitialAd = interstitialAdMap.get(slotId);
            if (iInterstitialAd != null && iInterstitialAd.isExpired()){
                iInterstitialAd.destroy();
                // Overwriting an existing key is not a structural change to a HashMap, so the
                // keySet iterator stays valid; getInterstitialAd then returns null, and later
                // passes skip the entry through the null check.
                interstitialAdMap.put(slotId, null);
            }
        }
    }

    public String getRewardedVideoPlayingSlotId(String slotId) {
        return rewardedVideoPlayingSlotIdMap.get(slotId);
    }

    public void setRewardedVideoPlayingSlotId(String slotId, String playingSlotId) {
        rewardedVideoPlayingSlotIdMap.put(slotId, playingSlotId);
    }

    public InternalRewardedVideosListener getRewardedVideoListener(String slotId) {
        return rewardedVideoListenerMap.get(slotId);
    }

    public void setRewardedVideoListener(String slotId, InternalRewardedVideosListener internalRewardedVideosListener) {
        rewardedVideoListenerMap.put(slotId, internalRewardedVideosListener);
    }

    public AdColonyInterstitial getRewardedVideoAd(String slotId) {
        return rewardedVideoAdMap.get(slotId);
    }

    public void setRewardedVideoAd(String slotId, AdColonyInterstitial ad) {
        rewardedVideoAdMap.put(slotId, ad);
    }

    /**
     * Same pass as destroyInterstitialAd, using the rewarded-video playing ids and ads.
     */
    public void destroyRewardedVideoAd() {
        Iterator<String> iterator = rewardedVideoAdMap.keySet().iterator();
        while (iterator.hasNext()){
            String slotId = iterator.next();
            if (!TextUtils.isEmpty(rewardedVideoPlayingSlotIdMap.get(slotId)))continue;//播放中的不销毁
            AdColonyInterstitial iInterstitialAd = rewardedVideoAdMap.get(slotId);
            if (iInterstitialAd != null && iInterstitialAd.isExpired()){
                iInterstitialAd.destroy();
                rewardedVideoAdMap.put(slotId, null);
            }
        }
    }
}
