/*
 * Turns the game server's JSON answer into a code, a message and, only on success, typed data.
 * Each static parser reads the "result" object and fills a new OrderInfo or TokenInfo only when
 * its code is 0. It then wraps the code, the info text and that data in a Result whose fields
 * never change. Callers tell failure by a null getData.
 */
package com.alritra.alonesdk.internal.data.server;

import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game server answer, {"result": {"code": 0, "info": ..., ...}}. The data is there only when
 * the code is 0; malformed text throws.
 */
public class Result<T> {
    private final int code;
    private final String msg;
    private final T data;

    private Result(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Result<OrderInfo> parseOrderInfo(String text) throws JSONException {
        JSONObject result = new JSONObject(text).getJSONObject("result");
        OrderInfo info = null;
        // A missing code reads as -1, so it counts as failure and the data stays null.
        if (result.optInt("code", -1) == 0) {
            info = new OrderInfo();
            info.platformOrderId = result.optString("platformOrderId");
        }
        // Example: {"result":{"code":2,"info":"denied"}} gives code 2, msg "denied" and data null.
        // A missing info becomes "".
        return new Result<>(result.optInt("code", -1), result.optString("info"), info);
    }

    public static Result<TokenInfo> parseTokenInfo(String text) throws JSONException {
        JSONObject result = new JSONObject(text).getJSONObject("result");
        TokenInfo info = null;
        if (result.optInt("code", -1) == 0) {
            info = new TokenInfo();
            info.uid = result.optString("userId");
            info.authCode = result.optString("authorCode");
            info.token = result.optString("token");
        }
        return new Result<>(result.optInt("code", -1), result.optString("info"), info);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
