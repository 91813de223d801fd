package com.alritra.alonesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alritra.gamecenter.android.thirdSDK.ActivityResult;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;

/**
 * Takes the activity's lifecycle calls and passes them to the modules registered in LifeSDKs.
 * Start, restart, stop, new intents and back presses have no module listening and are dropped.
 */
public class ActInjector {

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LifeSDKs.get().onActivityCreate(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        LifeSDKs.get().onResume(activity);
    }

    public void onPause(Activity activity) {
        LifeSDKs.get().onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        LifeSDKs.get().onActivityDestroy(activity);
    }

    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifeSDKs.get().onActivityResult(new ActivityResult(activity, requestCode, resultCode, data));
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onBackPressed(Activity activity) {
    }
}
