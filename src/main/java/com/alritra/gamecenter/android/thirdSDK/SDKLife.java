package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A module that follows the application's and activity's lifecycle. AloneSdk's app injector
 * calls the application methods; LifeSDKs passes on the activity ones.
 */
public interface SDKLife {
    void onApplicationCreate(Application application);

    void onAttachBaseContext(Context base, Application application);

    void onActivityCreate(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(ActivityResult result);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
