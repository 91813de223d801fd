/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: play options.
 */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        BANNER, VUNGLE_MREC
    }

    public void setAdSize(AdSize size) {
    }

    public void setMuted(boolean muted) {
    }
}
