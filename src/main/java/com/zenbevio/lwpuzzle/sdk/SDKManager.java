/*
 * Entry point for the game's SDK calls; each call is a JSON object whose cmd key picks a handler.
 * callSDKFunction flattens the JSON into a string map and passes that map to the sign-in or pay
 * delegate. For the Google Play command it passes the raw text instead. Malformed JSON and unknown
 * commands are only logged.
 */
package com.zenbevio.lwpuzzle.sdk;

import com.zenbevio.lwpuzzle.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Routes the game's JSON commands ("cmd") to the SDK delegates.
 */
public class SDKManager {
    private static final String TAG = "SDKManager";

    public static void init() {
        Log.i(TAG, "init");
    }

    /**
     * Flattens one JSON object into string pairs. Null or empty gives an empty map; malformed JSON
     * throws.
     */
    public static HashMap<String, String> jsonToHashMap(String json) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and nested values into text, so {"prodCount":2} becomes "2".
            map.put(key, object.optString(key));
        }
        return map;
    }

    public static void callSDKFunction(String json) {
        Log.i(TAG, "callSDKFunction: " + json);
        HashMap<String, String> params;
        try {
            params = jsonToHashMap(json);
        } catch (JSONException e) {
            Log.e(TAG, "callSDKFunction bad json: " + e.getMessage());
            return;
        }
        // A JSON object with no cmd gives null here, which falls through to the unknown branch.
        String cmd = params.get("cmd");
        if ("fbLogin".equals(cmd)) {
            SNSDelegate.getInstance().login(params);
        } else if ("fbLogout".equals(cmd)) {
            SNSDelegate.getInstance().logout();
        } else if ("pay".equals(cmd)) {
            SDKDelegate.pay(params);
        } else if ("googleplay".equals(cmd)) {
            // This path gets the original text rather than the map, so nested values keep their
            // JSON form.
            SDKDelegate.command(json);
        } else {
            Log.e(TAG, "callSDKFunction unknown cmd: " + cmd);
        }
    }
}
