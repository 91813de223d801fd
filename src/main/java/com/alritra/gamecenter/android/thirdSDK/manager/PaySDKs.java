package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPay;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay modules by pay type; a later registration of a type replaces the earlier one.
 */
public class PaySDKs {
    private final Map<String, SDKPay> sdks = new HashMap<>();

    private PaySDKs() {
    }

    public static PaySDKs get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final PaySDKs INS = new PaySDKs();
    }

    public synchronized void regist(String type, SDKPay sdk) {
        sdks.put(type, sdk);
    }

    /** The module registered for the type, or null. */
    public synchronized SDKPay getSDK(String type) {
        return sdks.get(type);
    }
}
