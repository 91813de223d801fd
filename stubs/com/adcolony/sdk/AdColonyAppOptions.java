/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: app options.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
