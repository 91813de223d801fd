package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

/**
 * An SDKLife module that also wants the activity's destruction.
 */
public interface SDKDestroy {
    void onActivityDestroy(Activity activity);
}
