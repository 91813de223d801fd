/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: an ad of a zone.
 */
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
