/*
 * Relays the application's attach, create and configuration-change callbacks to FrameworkHelper,
 * each after the framework's own handling.
 */
package com.zenbevio.lwpuzzle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenbevio.lwpuzzle.sdk.FrameworkHelper;

/**
 * The game's application: hands its lifecycle to FrameworkHelper.
 */
public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so the hook gets both the base context and the application
        // being attached.
        FrameworkHelper.ApplicationAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameworkHelper.ApplicationOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameworkHelper.ApplicationOnConfigurationChanged(newConfig);
    }
}
