package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExtendWithCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The command modules by type; a later registration of a type replaces the earlier one.
 */
public class ExtendWithCallbackSDKs {
    private final Map<String, SDKExtendWithCallback> sdks = new HashMap<>();

    private ExtendWithCallbackSDKs() {
    }

    public static ExtendWithCallbackSDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final ExtendWithCallbackSDKs INS = new ExtendWithCallbackSDKs();
    }

    public synchronized void regist(String type, SDKExtendWithCallback sdk) {
        sdks.put(type, sdk);
    }

    /** The module registered for the type, or null. */
    public synchronized SDKExtendWithCallback getSDK(String type) {
        return sdks.get(type);
    }
}
