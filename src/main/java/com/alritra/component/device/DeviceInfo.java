package com.alritra.component.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.alritra.gamesdk.util.SDKLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

/**
 * Device ids. The application comes from AloneSdk's app injector through init.
 */
public class DeviceInfo {
    private Context context;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final DeviceInfo INS = new DeviceInfo();
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * ANDROID_ID, or else an id made once and kept in the app's preferences.
     */
    public synchronized String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("alone_device", Context.MODE_PRIVATE);
        id = prefs.getString("deviceId", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /**
     * Google's advertising id from Google Play services. It blocks, so callers run it off the main
     * thread; without Play services (or with ad tracking unavailable) it is "", which callers skip.
     */
    public String getGoogleId() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            SDKLog.e("getGoogleId failed: " + e, e);
            return "";
        }
    }
}
