/*
 * Drives FrameworkHelper's static calls the way the game does and checks the answers in
 * UnityPlayer.messages, a list shared with the code under test and locked while read. setUp starts
 * the local server, clears the list, builds MainActivity and waits for the ad init message. await
 * and indexOf find a message by its "cmd" field, and json checks and parses it. Because await
 * drops each message it returns and every one before it, awaits must follow the order the messages
 * arrive. Other checks read what the libraries recorded, such as GASDKFactory.tracked,
 * AppEventsLogger.events and GameServer's requests.
 */
package com.zenbevio.lwpuzzle.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Env;
import com.alritra.component.device.DeviceInfo;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.android.billingclient.api.BillingClient;
import com.barton.log.GASDKFactory;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.lwpuzzle.MainActivity;
import com.zenbevio.lwpuzzle.R;
import com.zenbevio.lwpuzzle.UnityAndroidHelper;
import com.zenbevio.lwpuzzle.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import standin.GameServer;

/**
 * FrameworkHelper as the Unity player drives it: MainApplication and MainActivity start the SDKs,
 * then each static call answers the game through UnityPlayer.UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkHelperTest {
    /**
     * Built fresh for each test, passed where a call takes a Context, and read through shadowOf to
     * see which activities were started and to feed results back.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        // Cleared before the activity is built, so that the init message this activity sends is
        // kept and nothing left from an earlier test can satisfy an await.
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each test starts with the ad SDK ready, and the init message is already consumed.
        await("adbox_init_success");
    }

    /** Waits for the game's next message with this cmd, returns it, and forgets the messages up to it. */
    private JSONObject await(String cmd) throws Exception {
        // Waits outside the lock, then finds the index again under the lock, so the index used
        // below matches the list as it is read.
        Env.waitFor(() -> indexOf(cmd) >= 0);
        synchronized (UnityPlayer.messages) {
            int i = indexOf(cmd);
            JSONObject found = json(UnityPlayer.messages.get(i));
            // Clears indices 0 to i inclusive. For example, from [a, b, c] with the match at index
            // 1, only [c] is left, so a second await for the same cmd needs a newer message.
            UnityPlayer.messages.subList(0, i + 1).clear();
            return found;
        }
    }

    /**
     * Returns the first match, or -1 if none. Every message scanned goes through json, so a
     * message in another format fails the test even when it is not the one searched for.
     */
    private static int indexOf(String cmd) {
        synchronized (UnityPlayer.messages) {
            for (int i = 0; i < UnityPlayer.messages.size(); i++) {
                if (json(UnityPlayer.messages.get(i)).optString("cmd").equals(cmd)) {
                    return i;
                }
            }
            return -1;
        }
    }

    private static JSONObject json(String message) {
        assertTrue(message, message.startsWith("androidSDKInterface.onSDKFunctionResponseBack: "));
        try {
            // The prefix ends with the first ": " in the text, so adding 2 skips the colon and the
            // space and leaves the JSON body.
            return new JSONObject(message.substring(message.indexOf(": ") + 2));
        } catch (JSONException e) {
            // A body that is not JSON is reported as a test failure that carries the raw message.
            throw new AssertionError(message, e);
        }
    }

    /**
     * optString gives "" for a missing key, so an answer that lacks a field fails against any
     * non-empty expected value.
     */
    private static void assertAd(JSONObject json, String provider, String slotId, String price) {
        assertEquals(provider, json.optString("provider"));
        assertEquals(slotId, json.optString("slotId"));
        assertEquals(price, json.optString("price"));
    }

    @Test
    public void startJoinsTheSdksAndReadsTheResources() throws Exception {
        assertEquals("http://127.0.0.1:18765/", AloneSdk.getConfigs().getServer());
        assertNotNull(PaySDKs.get().getSDK("googleiab.v2"));
        String clientId = activity.getString(R.string.ty_clientId);
        // Polls until the server has logged a billings query with the resource's client id and at
        // least one billing connection has been opened.
        Env.waitFor(() -> Env.request("open/v4/pay/querygoogleBillings", "clientId", clientId) != null
                && BillingClient.connections.get() > 0);
        // The first adbox/config request must carry the ad id.
        assertEquals("lwpuzzle_android", GameServer.requestsTo("adbox/config").get(0).params.get("adId"));

        FrameworkHelper.sendGALog(7, "{\"level\":\"3\"}");
        // The JSON string arrives flattened to map form after the event id, so "{\"level\":\"3\"}"
        // is logged as "7 {level=3} ".
        assertTrue(GASDKFactory.tracked.get(GASDKFactory.tracked.size() - 1).startsWith("7 {level=3} "));
        try {
            // Must throw a RuntimeException; reaching fail means the call returned normally.
            FrameworkHelper.TryJavaCrash();
            fail("Bugly is not started");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void fullscreenAdsLoadShowAndFail() throws Exception {
        FrameworkHelper.LoadRewardAd();
        assertAd(await("adbox_reward_load_success"), "ironsource", "is_reward_main", "12.50");
        FrameworkHelper.PlayRewardedVideo();
        await("adbox_reward_start");
        await("adbox_reward_completed");
        await("adbox_reward_closed");
        // A unit that does not fill must answer with a load failure rather than silence.
        FrameworkHelper.LoadRewardAd("reward_nofill");
        await("adbox_reward_load_fail");

        FrameworkHelper.LoadInterstitialAd("interstitial_fyber");
        assertAd(await("adbox_interstitial_load_success"), "fyber", "fyber_interstitial", "1.00");
        FrameworkHelper.PlayInterstitialVideo();
        await("adbox_interstitial_start");
        await("adbox_interstitial_closed");
        FrameworkHelper.LoadInterstitialAd("no_such_unit");
        await("adbox_interstitial_load_fail");
    }

    @Test
    public void theLoadAskedForWhileARewardedVideoPlaysIsReadyForTheNextPlay() throws Exception {
        FrameworkHelper.LoadRewardAd("reward_adcolony");
        await("adbox_reward_load_success");
        // Each pass must end with a fresh load success, which shows that a load asked for during
        // playback is ready for the next play.
        for (int play = 0; play < 2; play++) {
            FrameworkHelper.PlayRewardedVideo();
            await("adbox_reward_start");
            await("adbox_reward_completed");
            await("adbox_reward_closed");
            assertAd(await("adbox_reward_load_success"), "adcolony", "adcolony_reward", "1.00");
        }
    }

    @Test
    public void bannerAndNativeFeedAttachTheirViews() throws Exception {
        FrameworkHelper.LoadBanner(3);
        assertAd(await("adbox_Banner_load_success"), "applovin", "al_banner_main", "1.20");
        FrameworkHelper.ShowBannerVideo("top");
        await("adbox_bannerad_will_show");
        // The view is attached on the UI thread, so the test waits for it to get a parent instead
        // of checking at once.
        Env.waitFor(() -> FrameworkHelper.frameLayout.getParent() != null);
        assertEquals(1, FrameworkHelper.frameLayout.getChildCount());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) FrameworkHelper.frameLayout.getLayoutParams()).gravity);
        // the game hides and shows again from its thread before the UI thread has run the hide
        Thread game = new Thread(() -> {
            FrameworkHelper.HideBannerVideo();
            FrameworkHelper.ShowBannerVideo("bottom");
        });
        game.start();
        // Joining makes sure that both calls were made before the test waits for the show.
        game.join();
        await("adbox_bannerad_will_show");
        // After the hide and show race, the container still holds one banner, not two.
        assertEquals(1, FrameworkHelper.frameLayout.getChildCount());
        FrameworkHelper.HideBannerVideo();
        await("adbox_Banner_close");
        Env.waitFor(() -> FrameworkHelper.frameLayout.getParent() == null);

        FrameworkHelper.LoadNativeFeed(0.5f, 0.5f, 0.8f, 0.4f, true);
        assertAd(await("adbox_NativeFeed_load_success"), "mopub", "mp_native_main", "2.50");
        await("adbox_NativeFeed_will_show");
        Env.waitFor(() -> FrameworkHelper.nativeFeedFrameLayout.getParent() != null);
        FrameworkHelper.HideNativeFeed();
        Env.waitFor(() -> FrameworkHelper.nativeFeedFrameLayout.getParent() == null);

        FrameworkHelper.dm = null;   // as in a run where no float-coordinate load came first
        FrameworkHelper.LoadNativeFeed(10, 20, 300, 250, "nativeFeed_vungle");
        assertAd(await("adbox_NativeFeed_load_success"), "vungle", "vungle_nativeFeed", "1.00");
        FrameworkHelper.ShowNativeFeed(0.25f, 0.75f);
        await("adbox_NativeFeed_will_show");
        Env.waitFor(() -> FrameworkHelper.nativeFeedFrameLayout.getParent() != null);
        int width = FrameworkHelper.dm.widthPixels, height = FrameworkHelper.dm.heightPixels;
        // For example, a width of 480 gives (int) (0.25 * 480 - 240) = -120.
        assertEquals((int) (0.25f * width - width / 2), FrameworkHelper._nativeFeedparams.leftMargin);
        assertEquals((int) (0.25f * height - height / 2), FrameworkHelper._nativeFeedparams.topMargin);
        FrameworkHelper.HideNativeFeed();
    }

    @Test
    public void callSDKFunctionAnswersLoginPayAndSkuList() throws Exception {
        FrameworkHelper.callSDKFunction("{\"cmd\":\"fbLogin\"}");
        // The login flow starts an activity for result, and feeding a RESULT_OK with a user id
        // back completes it.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "10001"));
        assertEquals("u-fb:10001", await("fb_login_success").getString("userId"));

        FrameworkHelper.callSDKFunction("{\"cmd\":\"pay\",\"prodId\":\"coin_60\",\"prodCount\":\"1\",\"cpOrderId\":\"cp-1\"}");
        // Payment for this product answers pay_fail but still echoes the product id.
        assertEquals("coin_60", await("pay_fail").getString("prodId"));

        FrameworkHelper.callSDKFunction("{\"cmd\":\"googleplay\",\"action\":\"ACTION_GET_SKU_DETAILS_LIST\"}");
        assertEquals(3, new JSONArray(await("googleplay_success").getString("data")).length());

        FrameworkHelper.callSDKFunction("{\"cmd\":\"fbLogout\"}");
        await("fb_logout_success");
        FrameworkHelper.callSDKFunction("{cmd:");
        // A malformed command and an unknown command must both be dropped without answering the
        // game.
        FrameworkHelper.callSDKFunction("{\"cmd\":\"unknown\"}");
        Thread.sleep(200);
        Env.waitFor(() -> true);
        // Earlier awaits consumed every expected message, so anything left here came from the last
        // two calls.
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.isEmpty());
    }

    @Test
    public void logsDeviceAndSettingsCalls() throws Exception {
        FrameworkHelper.SetBartonConfiguartionUserId("u-1");
        FrameworkHelper.sendBiLog(-1, "{\"level\":\"3\"}");
        // With event id -1 the log is tracked under af_report and tagged with the user id set just
        // before.
        assertEquals("af_report {level=3} user=u-1", GASDKFactory.tracked.get(GASDKFactory.tracked.size() - 1));
        int tracked = GASDKFactory.tracked.size();
        FrameworkHelper.sendGALog(8, "not json");
        // A payload that is not JSON is dropped, so the count stays the same.
        assertEquals(tracked, GASDKFactory.tracked.size());

        FrameworkHelper.SendOperatingLog("level_up");
        FrameworkHelper.SendOperatingLog("level_up", "{\"level\":\"4\"}");
        String last = AppEventsLogger.events.get(AppEventsLogger.events.size() - 1);
        assertTrue(last, last.contains("level_up") && last.contains("level=4"));

        String encoded = FrameworkHelper.callNicaiEncode("coins=60");
        // Encoding must change the text, and decoding must give back the original.
        assertFalse(encoded.equals("coins=60"));
        assertEquals("coins=60", FrameworkHelper.callNicaiDecode(encoded));

        String[] camera = {Manifest.permission.CAMERA};
        // Without a grant the check is false, and it turns true once the permission is granted.
        assertFalse(FrameworkHelper.checkPermissions(activity, camera, ""));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(FrameworkHelper.checkPermissions(activity, camera, ""));

        FrameworkHelper.IsPushPermission();
        assertEquals("true", await("get_push_permission").getString("isOpen"));

        FrameworkHelper.GoSetting();
        // The intent opens this app's details page in the system settings.
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());

        FrameworkHelper.Vibrate(200);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        FrameworkHelper.setAdSdkUserId("u-1");
        FrameworkHelper.ReInitAdSdk();
        // Reinitialising sends a new init message and a config request carrying the user id set
        // above.
        await("adbox_init_success");
        assertNotNull(Env.request("adbox/config", "userId", "u-1"));
    }

    @Test
    public void jsonToHashMapFlattensOneObjectAndRefusesMalformedJson() throws Exception {
        // Null and empty input both give an empty map instead of an error.
        assertTrue(SDKManager.jsonToHashMap(null).isEmpty());
        assertTrue(SDKManager.jsonToHashMap("").isEmpty());
        HashMap<String, String> map = SDKManager.jsonToHashMap("{\"level\":3,\"name\":\"a\",\"done\":true}");
        // Numbers and booleans come back as their string forms.
        assertEquals("3", map.get("level"));
        assertEquals("a", map.get("name"));
        assertEquals("true", map.get("done"));
        try {
            // Malformed JSON must throw JSONException rather than return a partial map.
            SDKManager.jsonToHashMap("{level:");
            fail("malformed JSON was accepted");
        } catch (JSONException expected) {
        }
        // Logging a null message must not throw.
        Log.i("FrameworkHelperTest", null);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void imeiOnlyWithThePhonePermissionElseTheDeviceId() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        // Without READ_PHONE_STATE, getIMEI falls back to DeviceInfo's device id.
        assertEquals(DeviceInfo.getInstance().getDeviceId(), UnityAndroidHelper.getIMEI());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the telephony device id is returned.
        assertEquals("356938035643809", UnityAndroidHelper.getIMEI());
    }
}
