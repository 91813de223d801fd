/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: impression data.
 */
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    @Override
    public String toString() {
        return "ImpressionData{}";
    }
}
