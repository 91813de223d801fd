package com.zenbevio.lwpuzzle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alritra.component.device.DeviceInfo;
import com.zenbevio.lwpuzzle.sdk.FrameworkHelper;

/**
 * Device helpers for the Unity side.
 */
public class UnityAndroidHelper {

    /**
     * The IMEI when READ_PHONE_STATE is granted and the device gives one, otherwise the device id.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        Context context = FrameworkHelper.getContext();
        String imei = null;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                imei = null;
            }
        }
        return TextUtils.isEmpty(imei) ? DeviceInfo.getInstance().getDeviceId() : imei;
    }
}
