package com.alritra.gamesdk.util;

import android.util.Log;

/**
 * The SDK's log lines; silent until AloneSdk.logEnable(true). A null message is logged as "null".
 */
public class SDKLog {
    private static final String TAG = "AloneSdk";
    private static volatile boolean enable;

    public static void setEnable(boolean enable) {
        SDKLog.enable = enable;
    }

    public static void i(String msg) {
        if (enable) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (enable) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
