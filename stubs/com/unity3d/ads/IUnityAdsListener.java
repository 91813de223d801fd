/*
 * Stand-in for Unity Ads' Android SDK (com.unity3d.ads, com.unity3d.services.banners), which can't be had
 * here: placement callbacks.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
