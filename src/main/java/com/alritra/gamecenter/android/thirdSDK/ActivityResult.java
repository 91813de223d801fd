/*
 * Packs the four arguments of one onActivityResult call into a single value with final fields.
 * LifeSDKs can then hand one object to each SDKLife module instead of four loose arguments.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

/**
 * One onActivityResult call.
 */
public class ActivityResult {
    public final Activity activity;
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
