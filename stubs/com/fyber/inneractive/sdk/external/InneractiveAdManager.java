/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: SDK init.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static void initialize(Context context, String appId) {
    }

    public static void setLogLevel(int level) {
    }
}
