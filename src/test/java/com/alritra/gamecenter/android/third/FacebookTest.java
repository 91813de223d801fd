/*
 * Runs the Facebook helper through a full sign-in. getIdentity starts the login activity, and
 * onActivityResult delivers the identity. getToken exchanges that identity with the local
 * GameServer for a uid and auth code, which become the login status that later orders use. A
 * cancelled login ends in a LoginError, and logoutAccount clears the current access token.
 */
package com.alritra.gamecenter.android.third;

import static com.alritra.alonesdk.Env.request;
import static com.alritra.alonesdk.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alritra.alonesdk.Env;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.LoginError;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.networkUtil.GooglePayReqManager;
import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    @Test
    public void loginGivesIdentityThenServerTokenAndLoginStatusCancelFailsLogoutEnds() throws Exception {
        Env.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Facebook facebook = new Facebook();
        // The helper must be bound to an activity first, since the login is started for a result
        // on it.
        facebook.onActivityCreate(activity);
        // Thread-safe because results and errors can be added from the helper's background threads
        // while waitFor reads the list.
        List<Object> got = new CopyOnWriteArrayList<>();

        facebook.getIdentity("fb", new HashMap<>()).subscribe(got::add, got::add);
        // Subscribing is enough to start the login activity, with the login request code expected
        // from CallbackManagerImpl.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), login.requestCode);
        // The result carries user id 1001; the identity arrives as soon as the result is handled,
        // so got.get(0) needs no wait.
        facebook.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "1001"));
        IdentityInfo identity = (IdentityInfo) got.get(0);
        assertEquals("fb", identity.snsType);
        assertEquals("1001", identity.indentity);
        assertFalse(identity.ids.get("snsToken").isEmpty());

        facebook.getToken(identity, new HashMap<>()).subscribe(got::add, got::add);
        waitFor(() -> got.size() > 1);
        TokenInfo token = ((Result<TokenInfo>) got.get(1)).getData();
        // The server answers uid "u-fb:" plus the Facebook id and an auth code that starts with
        // "ac-fb:1001-".
        assertEquals("u-fb:1001", token.uid);
        assertTrue(token.authCode.startsWith("ac-fb:1001-"));
        // getToken also stores the uid and auth code as the current login status.
        assertEquals(token.uid, AloneLoginStatus.get().getUid());
        assertEquals(token.authCode, AloneLoginStatus.get().getAuthCode());
        // A later order is made for that user.
        GooglePayReqManager.get().order(null, new HashMap<>()).subscribe(got::add, got::add);
        waitFor(() -> request("open/v5/pay/order", "authorCode", token.authCode) != null);
        // The order request finds the user by auth code and must carry the same uid as userId.
        assertEquals(token.uid, request("open/v5/pay/order", "authorCode", token.authCode).params.get("userId"));

        facebook.getIdentity("fb", new HashMap<>()).subscribe(got::add, got::add);
        // A cancelled result turns into a LoginError as the last item received.
        facebook.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(got.get(got.size() - 1) instanceof LoginError);

        // The earlier successful login left an access token; logoutAccount clears it.
        assertNotNull(AccessToken.getCurrentAccessToken());
        facebook.logoutAccount();
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
