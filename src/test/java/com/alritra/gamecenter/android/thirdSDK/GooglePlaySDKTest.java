/*
 * Runs the Google Play payment SDK against the local GameServer and a BillingClient whose static
 * fields (connections, paid, owned) decide what the billing side does. setUp starts the
 * environment, records the counters as baselines and creates the activity, which registers the
 * SDK, connects billing and fetches the billing points. A payment goes through PaySDKs and ends in
 * a PayResult or an error, with the request cached in encoded shared preferences. Owned purchases
 * are ordered on the server, consumed and sent to the callback path. tearDown resets the static
 * billing state and destroys the activity.
 */
package com.alritra.gamecenter.android.thirdSDK;

import static com.alritra.alonesdk.Env.request;
import static com.alritra.alonesdk.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Env;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.exception.PayCancel;
import com.alritra.alonesdk.internal.exception.PayError;
import com.alritra.alonesdk.internal.exception.PayItemAlreadyOwnedError;
import com.alritra.alonesdk.internal.exception.PayNoBillingPointError;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamecenter.android.third.GooglePlay;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendWithCallbackSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePlaySDKTest {
    /**
     * The server paths of the billing-point list, the order and the purchase callback, as
     * requested by the SDK.
     */
    private static final String BILLINGS = "open/v4/pay/querygoogleBillings";
    private static final String ORDER = "open/v5/pay/order";
    private static final String CALLBACK = "open/vg/pay/googleiabv2/callback";
    /**
     * Two product ids on the billing side; coin_60 and coin_60_gift both map to SKU_60, coin_300
     * to SKU_300.
     */
    private static final String SKU_60 = "com.zenbevio.lwpuzzle.coin60";
    private static final String SKU_300 = "com.zenbevio.lwpuzzle.coin300";

    private Activity activity;
    /**
     * Baselines, because the connection counter and the server's request log carry over from
     * earlier tests.
     */
    private int connections;
    private int billingsAsked;
    /**
     * Thread-safe, as results arrive from background work while waitFor reads it.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Env.start();
        connections = BillingClient.connections.get();
        billingsAsked = GameServer.requestsTo(BILLINGS).size();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Creating the activity through the injector registers the SDK, connects billing and asks
        // for the billing points.
        AloneSdk.getActInjector().onCreate(activity, null);
    }

    @After
    public void tearDown() {
        // The billing state is static, so it is reset to unpaid and nothing owned for the next
        // test.
        BillingClient.paid = false;
        BillingClient.owned.clear();
        AloneSdk.getActInjector().onDestroy(activity);
    }

    private void pay(String prodId, String cpOrderId) {
        PayReq req = new PayReq();
        req.prodId = prodId;
        req.cpOrderId = cpOrderId;
        req.prodCount = "1";
        req.extras = new HashMap<>();
        req.extras.put("gameId", "20435");
        req.extras.put("prodName", "coins");
        req.extras.put("prodPrice", "0.99");
        // Pays through the SDK registered as "googleiab.v2"; the result or the error lands in
        // results.
        PaySDKs.get().getSDK("googleiab.v2").pay("googleiab.v2", req).subscribe(results::add, results::add);
    }

    /**
     * The pending purchases kept under "googleplay_purchase" in the app's shared preferences, or
     * an empty string when there are none.
     */
    private String cache() {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getString("googleplay_purchase", "");
    }

    @Test
    public void lifecycleRegistersFetchesBillingPointsConnectsAndEnds() throws Exception {
        SDKPay pay = PaySDKs.get().getSDK("googleiab.v2");
        assertTrue(pay instanceof GooglePlaySDK);
        // The same instance is registered under three names, two for payment and one for commands.
        assertSame(pay, PaySDKs.get().getSDK("googleiab"));
        assertSame(pay, ExtendWithCallbackSDKs.get().getSDK("googleplay"));
        // Both happen asynchronously after onCreate: one more billing connection and a new
        // billing-points request.
        waitFor(() -> BillingClient.connections.get() == connections + 1 && GameServer.requestsTo(BILLINGS).size() > billingsAsked);
        GameServer.Request billings = GameServer.requestsTo(BILLINGS).get(billingsAsked);
        assertEquals("20435", billings.params.get("gameId"));
        assertEquals("9999", billings.params.get("appId"));
        assertEquals("Android_1.0_test", billings.params.get("clientId"));

        AloneSdk.getActInjector().onDestroy(activity);
        // Destroying the activity closes the connection, so the counter returns to its baseline.
        assertEquals(connections, BillingClient.connections.get());
    }

    @Test
    public void payEndsCanceledAndCachesTheRequestEncoded() throws Exception {
        pay("coin_60", "cp-1");
        waitFor(() -> !results.isEmpty());
        // With paid left false the billing flow ends cancelled.
        assertTrue(results.get(0) instanceof PayCancel);
        // The cache is stored encoded, so the raw string does not contain the order id.
        assertFalse(cache().contains("cp-1"));
        JSONObject entry = new JSONObject(AlriTraUtil.decode(cache())).getJSONObject(SKU_60);
        assertEquals("cp-1", entry.getString("mDeveloperPayload"));
        assertEquals("coin_60", entry.getString("mProdId"));
        assertEquals("0.99", entry.getString("mProdPrice"));
        // The price "0.99" is kept as micros: 0.99 x 1,000,000 = 990000.
        assertEquals("990000", entry.getString("mPriceAmountMicros"));
    }

    @Test
    public void paidPurchaseIsOrderedConsumedAndCalledBack() throws Exception {
        BillingClient.paid = true;
        pay("coin_300", "cp-2");
        waitFor(() -> request(ORDER, "prodOrderId", "cp-2") != null);
        GameServer.Request order = request(ORDER, "prodOrderId", "cp-2");
        assertEquals("coin_300", order.params.get("prodId"));
        assertEquals("990000", order.params.get("priceAmountMicros"));
        assertEquals("googleiab.v2", order.params.get("chargeType"));
        // The purchase token is read from the purchase data sent with the order, to find the
        // matching callback request.
        String token = new JSONObject(order.params.get("purchaseData")).getString("purchaseToken");
        waitFor(() -> request(CALLBACK, "purchaseToken", token) != null);
        assertTrue(results.get(0) instanceof PayResult);
        // The purchase was consumed, and its cache entry removed after the callback.
        assertTrue(BillingClient.owned.isEmpty());
        assertFalse(AlriTraUtil.decode(cache()).contains(SKU_300));
    }

    @Test
    public void payErrors() throws Exception {
        // A product id with no billing point fails with PayNoBillingPointError.
        pay("no_such_prod", "cp-3");
        waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0) instanceof PayNoBillingPointError);

        // SKU_60 is already owned, so paying coin_60_gift, which maps to that SKU, fails with
        // PayItemAlreadyOwnedError.
        BillingClient.owned.add(new Purchase("{\"orderId\":\"GPA.5\",\"productId\":\"" + SKU_60
                + "\",\"purchaseToken\":\"tok-5\",\"purchaseState\":0}", "sig-5"));
        pay("coin_60_gift", "cp-4");
        waitFor(() -> results.size() > 1);
        assertTrue(results.get(1) instanceof PayItemAlreadyOwnedError);

        // Before init there is no billing connection.
        new GooglePlay().thirdSDKPay(new PayReq() {{ prodId = "coin_60"; }}).subscribe(results::add, results::add);
        waitFor(() -> results.size() > 2);
        assertEquals(PayError.class, results.get(2).getClass());
        new GooglePlay().command("{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\"}", (code, response) -> results.add(response));
        // The command answers at once, with no wait, with code 35.
        assertEquals(35, ((Response<?>) results.get(3)).code);
    }

    @Test
    public void skuDetailsCommandAnswersOneEntryPerProdId() throws Exception {
        List<Response<String>> answers = new CopyOnWriteArrayList<>();
        SDKExtendWithCallback googleplay = ExtendWithCallbackSDKs.get().getSDK("googleplay");
        // A billing connection is open from setUp, so the SKU details come back with code 0 and a
        // JSON array in data.
        googleplay.command("googleplay", "{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\"}", (code, response) -> answers.add(response));
        waitFor(() -> !answers.isEmpty());
        assertEquals(0, answers.get(0).code);
        JSONArray list = new JSONArray(answers.get(0).data);
        Set<String> prodIds = new HashSet<>();
        for (int i = 0; i < list.length(); i++) {
            prodIds.add(list.getJSONObject(i).getString("prodId") + "=" + list.getJSONObject(i).getString("sku"));
        }
        // One entry per prodId, so two entries share SKU_60.
        assertEquals(new HashSet<>(List.of("coin_60=" + SKU_60, "coin_60_gift=" + SKU_60, "coin_300=" + SKU_300)), prodIds);
        assertEquals("USD", list.getJSONObject(0).getString("currency"));

        // Input that is not JSON produces no answer: after the looper runs, the list still has one
        // entry.
        googleplay.command("googleplay", "{not json", (code, response) -> answers.add(response));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void queryPurchaseCommandOrdersConsumesAndCallsBackAnOwnedPurchase() throws Exception {
        // An owned purchase with purchaseState 1 is found by the query command and goes through
        // order, consume and callback.
        BillingClient.owned.add(new Purchase("{\"orderId\":\"GPA.4\",\"productId\":\"" + SKU_300
                + "\",\"purchaseToken\":\"tok-4\",\"purchaseState\":1}", "sig-4"));
        // No callback is passed; the outcome is read from the server requests and the billing
        // state.
        ExtendWithCallbackSDKs.get().getSDK("googleplay").command("googleplay", "{\"action\":\"ACTION_GOOGLEPLAY_QUERY_PURCHASE\"}", null);
        waitFor(() -> request(CALLBACK, "purchaseToken", "tok-4") != null);
        // The order request carries the purchase's signature.
        assertNotNull(request(ORDER, "dataSignature", "sig-4"));
        assertTrue(BillingClient.owned.isEmpty());
    }
}
