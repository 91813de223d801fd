/*
 * Stand-in for Unity Ads' Android SDK (com.unity3d.ads, com.unity3d.services.banners), which can't be had
 * here: a banner error.
 */
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;
    public final String errorCode;

    public BannerErrorInfo(String errorMessage, String errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
