/*
 * Builds one JSON object of string fields per event through the chain
 * Builder().withString(...).postJsonString(eventId), then sends it to biLogger on a new background
 * thread.
 */
package com.tormebex.googleplay.trivialdrive.util;

import android.text.TextUtils;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.log.BiLogger;
import com.alritra.gamesdk.util.CMacAddr2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonManager {
    private JSONObject jsonObject = new JSONObject();
    private BiLogger biLogger = AloneSdk.getBiLogger();

    private ReportJsonManager(){}

    public static ReportJsonManager Builder(){
        return new ReportJsonManager();
    }

    public ReportJsonManager withString(String name,String value){
        try {
            // Null or empty values are skipped entirely. Each kept value also rewrites
            // orderTrackId, so an event with only empty values posts an empty object, and a JSON
            // error is printed without breaking the chain.
            if (!TextUtils.isEmpty(value)){
                jsonObject.put(name,value);
                jsonObject.put("orderTrackId", CMacAddr2.get().getOrderTrackId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public void postJsonString(final String eventId){

        // Each post starts its own Thread, and jsonObject is serialized when that thread runs, not
        // at the moment of this call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                biLogger.reportJsonString(eventId,jsonObject.toString());
            }
        }).start();

    }
}
