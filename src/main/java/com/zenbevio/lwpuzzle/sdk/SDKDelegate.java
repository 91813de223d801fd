/*
 * Carries out the game's pay and Google Play commands on registered modules and reports each
 * outcome back to the game as JSON. Each call looks the module up by a fixed type, so one must
 * already be registered in PaySDKs or ExtendWithCallbackSDKs. Replies go through answer, which
 * sets the cmd and hands the text to SDKResponseCallback.
 */
package com.zenbevio.lwpuzzle.sdk;

import android.app.Activity;
import android.content.Context;

import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendWithCallbackSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.zenbevio.lwpuzzle.sdk.SDKResponseCallback.SDKResponseType;
import com.zenbevio.lwpuzzle.util.Log;

import org.json.JSONException;

import java.util.HashMap;

import rx.Subscriber;

/**
 * Hands the game's pay and Google Play commands to the pay modules and answers the game.
 */
public class SDKDelegate {
    private static final String TAG = "SDKDelegate";
    private static final String PAY_TYPE = "googleiab.v2";
    private static final String COMMAND_TYPE = "googleplay";

    public static void init(Context context, Activity activity) {
        Log.i(TAG, "init");
    }

    /**
     * prodId, prodCount and cpOrderId make the request; gameId, prodName and prodPrice go along as
     * its extras.
     */
    public static void pay(HashMap<String, String> params) {
        final PayReq payReq = new PayReq();
        payReq.prodId = params.get("prodId");
        payReq.prodCount = params.get("prodCount");
        payReq.cpOrderId = params.get("cpOrderId");
        // Only the three listed keys become extras. Other params such as cmd are dropped, and an
        // absent key is left out rather than stored as null.
        payReq.extras = new HashMap<>();
        for (String key : new String[]{"gameId", "prodName", "prodPrice"}) {
            if (params.containsKey(key)) {
                payReq.extras.put(key, params.get(key));
            }
        }
        // Subscribing starts the pay. Each emitted result sends pay_success, an error sends
        // pay_fail, and completion sends nothing.
        PaySDKs.get().getSDK(PAY_TYPE).pay(PAY_TYPE, payReq).subscribe(new Subscriber<PayResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "pay failed: " + e.getMessage());
                // If the error has no message, msg is put as null, which JSONObject takes as
                // removing the key. The game then sees only prodId.
                answer(SDKResponseType.pay_fail, "prodId", payReq.prodId, "msg", e.getMessage());
            }

            @Override
            public void onNext(PayResult payResult) {
                answer(SDKResponseType.pay_success, "prodId", payReq.prodId, "cpOrderId", payReq.cpOrderId);
            }
        });
    }

    /**
     * The whole command JSON goes to the Google Play module, which reads its "action".
     */
    public static void command(String json) {
        ExtendWithCallbackSDKs.get().getSDK(COMMAND_TYPE).command(COMMAND_TYPE, json, new Callback<String>() {
            @Override
            public void call(int code, Response<String> response) {
                // Only code 0 means success. For failures, the code sent to the game comes from
                // response.code.
                if (code == 0) {
                    answer(SDKResponseType.googleplay_success, "data", response.data, "msg", response.msg);
                } else {
                    answer(SDKResponseType.googleplay_fail, "code", String.valueOf(response.code), "msg", response.msg);
                }
            }
        });
    }

    /**
     * Sends the type with its key and value pairs to the game.
     */
    static void answer(SDKResponseType type, String... pairs) {
        JsonWrapper jsonWrapper = new JsonWrapper();
        try {
            jsonWrapper.setCmd(type);
            // Pairs are read two at a time, and a trailing key with no value is skipped; for
            // example (a, 1, b) sets only a=1.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                jsonWrapper.set(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // The message is still sent, holding whatever was set before the failure.
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
    }
}
