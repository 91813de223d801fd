/*
 * Adapts the GooglePlay helper to the SDK's plugin interfaces. onApplicationCreate creates the
 * helper and registers this object as the payment handler for googleiab.v2 and googleiab, as a
 * lifecycle listener and as the googleplay command handler. The activity and payment callbacks
 * forward to that one helper, so onApplicationCreate must run before any of them.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamecenter.android.third.GooglePlay;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendWithCallbackSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;

import java.util.HashMap;

import rx.Observable;

/**
 * GooglePlay SDK
 */
public class GooglePlaySDK implements SDKLife, SDKPay, SDKExtendWithCallback, SDKDestroy {
    //google play
    private GooglePlay googlePlay;

    @Override
    public void onApplicationCreate(Application application) {
        googlePlay = new GooglePlay();
        // Both type strings map to this same object, and pay ignores its type argument, so v1 and
        // v2 requests take the same payment path.
        PaySDKs.get().regist("googleiab.v2", this);
        //支持v1 版本google play 类型
        PaySDKs.get().regist("googleiab",this);
        LifeSDKs.get().regist(this);
        ExtendWithCallbackSDKs.get().regist("googleplay", this);
    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // This uses the helper created in onApplicationCreate; if called before that, googlePlay
        // is still null.
        googlePlay.init(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(ActivityResult result) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public Observable<PayResult> pay(String type, PayReq payReq) {
        return googlePlay.thirdSDKPay(payReq);
    }

    @Override
    public Observable<PayResult> pay(String type, OrderInfo orderInfo) {
        // Payment from an existing OrderInfo is not handled here, so callers get null instead of
        // an Observable.
        return null;
    }

    @Override
    public Observable<HashMap<String, String>> getPayInfo(String type) {
        return null;
    }

    @Override
    public void command(String type, String command, Callback<String> callback) {
        // The type argument is dropped, and only the command string and callback reach GooglePlay.
        googlePlay.command(command, callback);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        googlePlay.onActivityDestroy();
    }
}
