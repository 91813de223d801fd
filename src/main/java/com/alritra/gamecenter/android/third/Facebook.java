/*
 * Connects Facebook login to the SDK's RxJava login flow. onActivityCreate must run first: it
 * keeps the Activity, logs the app's signing key hashes and registers one login callback on a new
 * CallbackManager. Subscribing to getIdentity stores the requested type, extras and subscriber in
 * fields and opens Facebook login. The result comes back through onActivityResult, which hands it
 * to the CallbackManager, so the registered callback can emit an IdentityInfo or a LoginError to
 * the stored subscriber. Because the subscriber is a single field, a newer login request replaces
 * the one still waiting.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.LoginError;
import com.alritra.alonesdk.internal.login.AloneLoginReqManager;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamesdk.util.SDKLog;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class Facebook {

    private CallbackManager callbackManager;
    /**
     * getIdentity sets these three fields and the login callback reads them, so they always hold
     * the values from the most recent subscription.
     */
    private String loginType;
    private HashMap<String, String> loginExtras;
    private Subscriber<? super IdentityInfo> loginSub;

    private Activity act;

    public void onActivityCreate(Activity activity) {
        act = activity;
        callbackManager = CallbackManager.Factory.create();
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(
                    activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA-1 and logged in Base64, the key-hash
            // form that Facebook app settings use. Any failure here is only logged, and callback
            // registration still goes ahead.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                SDKLog.i("KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            SDKLog.e(e.getMessage(), e);
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SDKLog.i("facebook login success");
                // loginSub stays null until getIdentity has been subscribed, so a result that
                // arrives earlier is only logged.
                if (null != loginSub) {
                    AccessToken token = loginResult.getAccessToken();
                    IdentityInfo identityInfo = new IdentityInfo();
                    identityInfo.type = loginType;
                    identityInfo.extras = loginExtras;
                    identityInfo.snsType = "fb";
                    // The Facebook user ID becomes the identity, and the access token is passed
                    // along under snsToken for the later server exchange.
                    identityInfo.indentity = token.getUserId();
                    HashMap<String, String> ids = new HashMap<String, String>();
                    ids.put("snsToken", token.getToken());
                    identityInfo.ids = ids;
                    loginSub.onNext(identityInfo);
                }
            }

            @Override
            public void onCancel() {
                SDKLog.i("facebook login cancel");
                if (null != loginSub) {
                    loginSub.onError(new LoginError("登录取消"));
                }
            }

            @Override
            public void onError(FacebookException e) {
                SDKLog.i("facebook login failed");
                // The Facebook session is logged out before the failure is reported, so the next
                // attempt starts without a session.
                logoutAccount();
                if (null != loginSub) {
                    loginSub.onError(new LoginError("登录失败"));
                }
                if (null != loginSub) {
                    SDKLog.e(e.getMessage(), e);
                }
            }
        });
    }

    public Observable<Result<TokenInfo>> getToken(IdentityInfo identityInfo, HashMap<String, String> loginInfos) {
        // This hands the identity and login parameters to AloneLoginReqManager, which returns the
        // server's token result.
        return AloneLoginReqManager.get().getToken4Sns(identityInfo, loginInfos);
    }

    public void logoutAccount() {
        LoginManager.getInstance().logOut();
    }

    public Observable<IdentityInfo> getIdentity(

            final String type,
            final HashMap<String, String> extras) {
        return Observable.create(new Observable.OnSubscribe<IdentityInfo>() {
            @Override
            public void call(Subscriber<? super IdentityInfo> subscriber) {
                loginType = type;
                loginExtras = extras;
                loginSub = subscriber;
                // Only the public_profile read permission is requested. The outcome reaches the
                // callback only if the host Activity forwards its results to onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(act, Arrays.asList("public_profile"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request codes for Facebook's login, share and message flows are passed on, and
        // results from all other requests are ignored.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() ||
                requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode() ||
                requestCode == CallbackManagerImpl.RequestCodeOffset.Message.toRequestCode()) {
            if (null != callbackManager) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onDestroy() {
        SDKLog.i("----onDestroy---");
    }


}
