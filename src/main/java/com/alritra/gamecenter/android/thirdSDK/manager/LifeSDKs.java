/*
 * Keeps one process-wide list of lifecycle modules and passes each activity event to them one at a
 * time. The list is copy-on-write, so a module registered during a pass is not seen by that pass,
 * which keeps iterating its snapshot.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;

import com.alritra.gamecenter.android.thirdSDK.ActivityResult;
import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules that follow the activity, in registration order; registering one again changes
 * nothing. The activity injector's calls are passed to each; destruction only to SDKDestroy ones.
 */
public class LifeSDKs {
    private final List<SDKLife> sdks = new CopyOnWriteArrayList<>();

    private LifeSDKs() {
    }

    public static LifeSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final LifeSDKs INS = new LifeSDKs();
    }

    public void regist(SDKLife sdk) {
        // contains compares with equals, so a module equal to one already listed is not added a
        // second time.
        if (!sdks.contains(sdk)) {
            sdks.add(sdk);
        }
    }

    public void onActivityCreate(Activity activity) {
        // An exception from one module ends the loop, so the modules after it miss this event. The
        // same holds for every pass below.
        for (SDKLife sdk : sdks) {
            sdk.onActivityCreate(activity);
        }
    }

    /**
     * Modules see onResume in the same order as onActivityCreate, the order in which they were
     * registered.
     */
    public void onResume(Activity activity) {
        for (SDKLife sdk : sdks) {
            sdk.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (SDKLife sdk : sdks) {
            sdk.onPause(activity);
        }
    }

    public void onActivityResult(ActivityResult result) {
        for (SDKLife sdk : sdks) {
            sdk.onActivityResult(result);
        }
    }

    public void onActivityDestroy(Activity activity) {
        for (SDKLife sdk : sdks) {
            if (sdk instanceof SDKDestroy) {
                ((SDKDestroy) sdk).onActivityDestroy(activity);
            }
        }
    }
}
