package com.alritra.alonesdk.log;

import android.text.TextUtils;

import com.alritra.alonesdk.AloneConfig;
import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.internal.data.server.ApiHelper;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

public class BiLogger {

    /**
     * Posts one event to the BI server and waits for the answer, so callers run it off the main
     * thread. Nothing is sent while BI logging is off or no BI server is set.
     */
    public void reportJsonString(String eventId, String json) {
        AloneConfig config = AloneSdk.getConfigs();
        if (!config.isBiLogEnable() || TextUtils.isEmpty(config.getBiLogServer())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("clientId", config.getClientId());
        params.put("data", json);
        try {
            ApiHelper.get().getString(config.getBiLogServer(), params, true).toBlocking().first();
        } catch (Exception e) {
            SDKLog.e("bi report " + eventId + " failed: " + e.getMessage(), e);
        }
    }
}
