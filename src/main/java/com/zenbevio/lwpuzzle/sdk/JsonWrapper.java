package com.zenbevio.lwpuzzle.sdk;

import com.zenbevio.lwpuzzle.sdk.SDKResponseCallback.SDKResponseType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON message to the game: "cmd" names the response type, the other keys carry its data.
 */
public class JsonWrapper {
    private final JSONObject json = new JSONObject();

    public void setCmd(SDKResponseType type) throws JSONException {
        json.put("cmd", type.name());
    }

    public void set(String key, String value) throws JSONException {
        json.put(key, value);
    }

    public String getJsonStr() {
        return json.toString();
    }
}
