/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: a zone.
 */
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
