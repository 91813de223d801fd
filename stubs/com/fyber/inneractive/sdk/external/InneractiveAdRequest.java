/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: an ad request for a spot id.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setMuteVideo(boolean mute) {
    }
}
