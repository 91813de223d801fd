package com.ads.tuyooads.channel.config;

import android.app.Activity;

/**
 * What an adapter's init gets: the activity, the network's app id from the ad config, the debug
 * switch, and whether the network's own init is to be skipped.
 */
public class ProviderConfig {
    private final Activity activity;
    private final String appId;
    private final boolean debug;
    private final boolean skipInit;

    public ProviderConfig(Activity activity, String appId, boolean debug, boolean skipInit) {
        this.activity = activity;
        this.appId = appId;
        this.debug = debug;
        this.skipInit = skipInit;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSkipInit() {
        return skipInit;
    }
}
