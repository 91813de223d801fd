package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.Callback;

/**
 * A module that takes commands, registered in ExtendWithCallbackSDKs under its type.
 */
public interface SDKExtendWithCallback {
    void command(String type, String command, Callback<String> callback);
}
