/*
 * Outbound end of the game bridge: messages built by the delegates are relayed unchanged to
 * FrameworkHelper. The enum fixes every cmd value a message may carry.
 */
package com.zenbevio.lwpuzzle.sdk;

import android.app.Activity;
import android.content.Context;

import com.zenbevio.lwpuzzle.util.Log;

/**
 * Sends every SDK result back to the game.
 */
public class SDKResponseCallback {
    private static final String TAG = "SDKResponseCallback";

    /**
     * The "cmd" of each message to the game.
     */
    public enum SDKResponseType {
        /**
         * SDKDelegate sends these names exactly as written through name(), so renaming a constant
         * changes what the game receives.
         */
        adbox_init_success, adbox_init_fail,
        adbox_reward_load_success, adbox_reward_load_fail, adbox_reward_start, adbox_reward_playBack_error,
        adbox_reward_clicked, adbox_reward_closed, adbox_reward_completed,
        adbox_interstitial_load_success, adbox_interstitial_load_fail, adbox_interstitial_start,
        adbox_interstitial_playBack_error, adbox_interstitial_clicked, adbox_interstitial_closed,
        adbox_bannerad_will_show, adbox_Banner_close, adbox_Banner_fail, adbox_Banner_clicked, adbox_Banner_load_success,
        adbox_NativeFeed_will_show, adbox_NativeFeed_load_success, adbox_NativeFeed_fail, adbox_NativeFeed_clicked,
        get_push_permission, get_googleId_success,
        fb_login_success, fb_login_fail, fb_logout_success,
        pay_success, pay_fail,
        googleplay_success, googleplay_fail
    }

    public static void init(Context context, Activity activity) {
        Log.i(TAG, "init");
    }

    /**
     * The text passes through as it is; nothing here checks that it is JSON.
     */
    public static void onCallJSFunction(String json) {
        FrameworkHelper.onSDKCallJSFunction(json);
    }
}
