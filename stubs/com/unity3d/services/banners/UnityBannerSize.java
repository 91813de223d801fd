/*
 * Stand-in for Unity Ads' Android SDK (com.unity3d.ads, com.unity3d.services.banners), which can't be had
 * here: a banner size.
 */
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
