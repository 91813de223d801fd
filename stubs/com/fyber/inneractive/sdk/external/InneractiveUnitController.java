/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: a unit controller of a spot.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    InneractiveAdSpot spot;

    public InneractiveAdSpot getAdSpot() {
        return spot;
    }
}
