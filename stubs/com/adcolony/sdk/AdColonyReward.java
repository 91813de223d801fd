/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: a reward.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
