/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: makes ad spots.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public InneractiveAdSpot createSpot() {
        return new InneractiveAdSpot();
    }
}
