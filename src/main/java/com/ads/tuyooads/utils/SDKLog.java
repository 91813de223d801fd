package com.ads.tuyooads.utils;

import android.util.Log;

/**
 * The ad SDK's log, under one tag.
 */
public class SDKLog {
    private static final String TAG = "TYAdSdk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
