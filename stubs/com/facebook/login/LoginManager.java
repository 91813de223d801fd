/*
 * Stand-in for the Facebook SDK's LoginManager. A login starts the login activity for result with
 * the Login request code; its result, passed to the CallbackManager, becomes onSuccess (RESULT_OK,
 * with an access token for the user the result Intent names under EXTRA_USER_ID, or a test user)
 * or onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    /** The extra of the login result that names the signed-in user. */
    public static final String EXTRA_USER_ID = "user_id";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), (resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK) {
                        callback.onCancel();
                        return true;
                    }
                    String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                    AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId != null ? userId : "test_user");
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                    return true;
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
