/*
 * Stand-in for MoPub's Android SDK (com.mopub), which can't be had here: errors.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(2);

    private final int code;

    MoPubErrorCode(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }
}
