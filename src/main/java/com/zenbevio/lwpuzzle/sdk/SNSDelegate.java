/*
 * Signs the player in with Facebook and turns the resulting identity into a game-server token,
 * reporting each outcome to the game through SDKDelegate.answer. setContext must run first: it
 * builds the Facebook helper bound to the activity and registers with LifeSDKs, and login, logout
 * and onActivityResult all use that helper. Login chains two asynchronous steps, the Facebook
 * identity and then the token request, and answers once with success or failure.
 */
package com.zenbevio.lwpuzzle.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.third.Facebook;
import com.alritra.gamecenter.android.thirdSDK.ActivityResult;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.zenbevio.lwpuzzle.sdk.SDKResponseCallback.SDKResponseType;
import com.zenbevio.lwpuzzle.util.Log;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Facebook sign-in for the game. It follows the activity through LifeSDKs, so login results reach
 * the Facebook helper.
 */
public class SNSDelegate implements SDKLife {
    private static final String TAG = "SNSDelegate";
    /**
     * One shared delegate, created when the class loads, so every caller works through the same
     * Facebook helper.
     */
    private static final SNSDelegate INSTANCE = new SNSDelegate();
    /**
     * Null until setContext runs; login, logout and onActivityResult all dereference it, so
     * setContext must come first.
     */
    private Facebook facebook;

    public static SNSDelegate getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the helper with a fresh one bound to the given activity and registers
     * this delegate with LifeSDKs.
     */
    public void setContext(Activity activity) {
        facebook = new Facebook();
        facebook.onActivityCreate(activity);
        LifeSDKs.get().regist(this);
    }

    /**
     * Facebook login, then the game server's token for that identity; the game gets the user id
     * and token, or the error.
     */
    public void login(final HashMap<String, String> extras) {
        // first() keeps only the first identity the login emits, so the chain completes after one
        // sign-in; flatMap then sends that identity, with the same extras, for the server token.
        facebook.getIdentity("fb", extras).first().flatMap(new Func1<IdentityInfo, Observable<Result<TokenInfo>>>() {
            @Override
            public Observable<Result<TokenInfo>> call(IdentityInfo identityInfo) {
                return facebook.getToken(identityInfo, extras);
            }
        }).subscribe(new Subscriber<Result<TokenInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "login failed: " + e.getMessage());
                SDKDelegate.answer(SDKResponseType.fb_login_fail, "msg", e.getMessage());
            }

            @Override
            public void onNext(Result<TokenInfo> result) {
                SDKDelegate.answer(SDKResponseType.fb_login_success,
                        "userId", result.getData().uid, "token", result.getData().token);
            }
        });
    }

    /**
     * Logout success is answered straight after logoutAccount returns, with no callback from the
     * helper in between.
     */
    public void logout() {
        facebook.logoutAccount();
        SDKDelegate.answer(SDKResponseType.fb_logout_success);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        facebook.onActivityResult(result.requestCode, result.resultCode, result.data);
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }
}
