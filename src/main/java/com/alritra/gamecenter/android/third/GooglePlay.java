/*
 * Connects a game's pay request to Google Play Billing, then settles each bought item with the
 * game's own server. thirdSDKPay loads the server's map from game product ids to Google SKUs when
 * needed. googlePayStart picks the SKU, and startPay queries it, launches the purchase flow and
 * caches price and order data for it in SharedPreferences. Purchase results reach the static pay
 * subscriber, and every result triggers a purchase query; startOrder sends each PURCHASED item
 * from that query to the server, consumes it, and startPayCallback confirms it. Failed orders or
 * consumes start a timed re-query, and nearly every step posts a report through ReportJsonManager.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormebex.googleplay.trivialdrive.util.BillingManager;
import com.tormebex.googleplay.trivialdrive.util.CachePurchase;
import com.tormebex.googleplay.trivialdrive.util.Inventory;
import com.tormebex.googleplay.trivialdrive.util.OurSkuDetails;
import com.tormebex.googleplay.trivialdrive.util.ReportJsonManager;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.PayCancel;
import com.alritra.alonesdk.internal.exception.PayError;
import com.alritra.alonesdk.internal.exception.PayFailed;
import com.alritra.alonesdk.internal.exception.PayItemAlreadyOwnedError;
import com.alritra.alonesdk.internal.exception.PayNoBillingPointError;
import com.alritra.alonesdk.internal.exception.PayPurchaseGoogleServiceError;
import com.alritra.alonesdk.internal.exception.PayQuerySkuFailedError;
import com.alritra.alonesdk.internal.exception.PayQuerySkuGoogleServiceError;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.pay.PayReq;
import com.alritra.gamecenter.android.networkUtil.GooglePayReqManager;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Acts as the BillingManager listener. BillingManager only exists after init, so the pay, query
 * and command paths either check billingManager or rely on a caller that did.
 */
public class GooglePlay implements BillingManager.BillingUpdatesListener {

    /**
     * Created in init with this object as listener and null until then, which startPay, command
     * and queryPurchase each check for.
     */
    private BillingManager billingManager;
    /**
     * Static so the static callPaySubscriberMethod, run from PayCallbackHandle, can reach it. Each
     * thirdSDKPay subscription replaces it, so only the latest pay caller gets results and errors.
     */
    private static Subscriber<? super PayResult> mPaySubscriber;
    /**
     * Set in init. It also supplies the SharedPreferences that hold the purchase cache, so cache
     * reads and writes need init first.
     */
    private Activity mActivity;
    /**
     * Game product id to Google SKU, parsed from the server's billing_point. Null until
     * getGoogleSkus succeeds, and set back to null if a later reply parses to nothing.
     */
    private Map<String, String> billingMap;
    /**
     * Request of the pay in progress; startPay copies its cpOrderId, prodId, prodCount and extras
     * into the cached purchase.
     */
    private PayReq mPayReq;
    /**
     * Handle of the re-query timer from queryPayState. At most one timer runs, since queryPayState
     * and every finished purchase query stop the old one through unSubscriber.
     */
    private Subscription subscription;
    /**
     * Static and replaced by every command call, so SKU detail results and service errors from
     * callPaySubscriberMethod go to the most recent command caller.
     */
    private static com.alritra.alonesdk.Callback<String> commandCallback;
    private static final String ACTION_GET_SKU_DETAILS_LIST = "ACTION_GET_SKU_DETAILS_LIST";//获取关联数据的产品商品详情接口
    private static final String ACTION_GOOGLEPLAY_QUERY_PURCHASE = "ACTION_GOOGLEPLAY_QUERY_PURCHASE";//查询漏单接口
    /**
     * List handed to commandCallback as JSON; rebuilt on each successful detail query.
     */
    private List<OurSkuDetails> ourSkuDetailsList;
    /**
     * Google SKU to its details, rebuilt on each successful detail query and used to match
     * billingMap values.
     */
    private Map<String, SkuDetails> skuDetailsMap;
    /**
     * Shared Inventory instance; its map is reloaded from the persisted cache before each use so
     * it matches SharedPreferences.
     */
    private Inventory inventory;


    /**
     * Starts fetching the billing map without a callback, so a pay made before the reply arrives
     * fetches it again. Then it creates BillingManager and opens its connection to Google Play.
     */
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
        getGoogleSkus(null,"初始化:init");
        billingManager = new BillingManager(mActivity, this);
        billingManager.startServiceConnection();
    }

    /**
     * Turns the purchase flow result into events on mPaySubscriber but neither orders nor
     * consumes. The finally block always asks for owned purchases, and onQueryPurchasesFinished
     * does the server order for each PURCHASED item. Every exit, exceptions included, reaches that
     * query.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        try {
            int response = billingResult.getResponseCode();
            if (response == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && !purchases.isEmpty()) {
                    // One event per purchase in the list, so a list of two sends two events to the
                    // same subscriber.
                    for (final Purchase purchase : purchases) {
                        SDKLog.i("----purchases----" + purchase.getDeveloperPayload() + purchase.getSku());
                        // State 1 is Purchase.PurchaseState.PURCHASED in the Play Billing library;
                        // items in any other state reach the caller as PayFailed.
                        if (purchase.getPurchaseState() == 1) {
                            if (mPaySubscriber != null) {
                                mPaySubscriber.onNext(new PayResult());
                            }
                        } else {
                            if (mPaySubscriber != null) {
                                mPaySubscriber.onError(new PayFailed("", "googleiab.v2", "code:" + response + ",msg:" + billingResult.getDebugMessage()));
                            }
                        }
                        // The same payload is posted under two codes, 207 and 213, and each post
                        // reads the purchase cache again.
                        ReportJsonManager.Builder().withString("googleOrderId", purchase.getOrderId())
                                .withString("purchaseCache", getPurchaseCache())
                                .withString("purchaseData", purchase.getOriginalJson())
                                .withString("dataSignature", purchase.getSignature())
                                .withString("purchaseState", String.valueOf(purchase.getPurchaseState())).postJsonString("207");
                        ReportJsonManager.Builder().withString("googleOrderId", purchase.getOrderId())
                                .withString("purchaseCache", getPurchaseCache())
                                .withString("purchaseData", purchase.getOriginalJson())
                                .withString("dataSignature", purchase.getSignature())
                                .withString("purchaseState", String.valueOf(purchase.getPurchaseState())).postJsonString("213");
                    }
                } else {
                    //获取购买信息失败
                    if (mPaySubscriber != null) {
                        // An OK response that carries no purchase counts as a failure, not a
                        // success.
                        mPaySubscriber.onError(new PayFailed("", "googleiab.v2", "code:" + response + ",msg:" + billingResult.getDebugMessage() + ",purchases is null or isEmpty"));
                    }
                    ReportJsonManager.Builder().withString("purchaseCache", getPurchaseCache())
                            .withString("msg", "purchases is null or isEmpty")
                            .withString("err_code", String.valueOf(response))
                            .withString("err_msg", billingResult.getDebugMessage()).postJsonString("208");
                    ReportJsonManager.Builder().withString("purchaseCache", getPurchaseCache())
                            .withString("msg", "purchases is null or isEmpty")
                            .withString("err_code", String.valueOf(response))
                            .withString("err_msg", billingResult.getDebugMessage()).postJsonString("214");
                    SDKLog.i("=============code:" + response + ",msg:" + billingResult.getDebugMessage());
                }
            } else {
                // Cancel and already-owned get their own error types so the caller can tell them
                // apart from a general failure.
                if (response == BillingClient.BillingResponseCode.USER_CANCELED) {
                    if (mPaySubscriber != null) {
                        mPaySubscriber.onError(new PayCancel("", "googleiab.v2", "code:" + response + ",msg:" + billingResult.getDebugMessage()));
                    }
                } else if (response == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    if (mPaySubscriber != null) {
                        mPaySubscriber.onError(new PayItemAlreadyOwnedError("item already owned,code:" + response + ",msg:" + billingResult.getDebugMessage()));
                    }
                } else {
                    if (mPaySubscriber != null) {
                        mPaySubscriber.onError(new PayFailed("", "googleiab.v2", "支付失败code:" + response + ",msg:" + billingResult.getDebugMessage()));
                    }
                }
                // Non-OK outcomes use the same two codes as the empty-list case above, told apart
                // there only by the extra msg field.
                ReportJsonManager.Builder().withString("purchaseCache", getPurchaseCache())
                        .withString("err_code", String.valueOf(response))
                        .withString("err_msg", billingResult.getDebugMessage()).postJsonString("208");
                ReportJsonManager.Builder().withString("purchaseCache", getPurchaseCache())
                        .withString("err_code", String.valueOf(response))
                        .withString("err_msg", billingResult.getDebugMessage()).postJsonString("214");
                SDKLog.i("=============code:" + response + ",msg:" + billingResult.getDebugMessage());
            }
        } catch (Exception e) {
            // An exception also ends the pay with PayFailed; the catch runs before the finally
            // block's query.
            if (mPaySubscriber != null) {
                mPaySubscriber.onError(new PayFailed("", "googleiab.v2", "pay error:" + e.getMessage()));
            }
            ReportJsonManager.Builder().withString("purchaseCache", getPurchaseCache())
                    .withString("exceptionMsg", "onPurchasesUpdated exception：" + e.getMessage()).postJsonString("231");
            e.printStackTrace();
        } finally {
            //执行查询，消耗
            queryPurchase(1114);
        }
    }

    /**
     * Handles the owned-purchase list returned for queryPurchases. Each PURCHASED item goes to
     * startOrder, which orders it on the server and then consumes it. what is the tag given to
     * queryPurchase and is only passed on into reports and startOrder.
     */
    @Override
    public void onQueryPurchasesFinished(Purchase.PurchasesResult purchasesResult, int what) {
        try {
            // Any finished query cancels the pending retry timer first; startOrder may start a
            // fresh one if its order fails.
            unSubscriber();
            if (purchasesResult != null) {
                BillingResult billingResult = purchasesResult.getBillingResult();
                List<Purchase> purchasesList = purchasesResult.getPurchasesList();
                // 0 is BillingResponseCode.OK.
                if (billingResult.getResponseCode() == 0) {
                    if (purchasesList != null && !purchasesList.isEmpty()) {
                        SDKLog.i("=========" + purchasesList.size());
                        for (Purchase purchase : purchasesList) { //遍历漏单列表
                            // Only PURCHASED items are ordered; items in any other state are
                            // reported but stay unconsumed on this path.
                            if (purchase.getPurchaseState() == 1) {
                                startOrder(purchase, what);
                            }
                            ReportJsonManager.Builder().withString("googleOrderId", purchase.getOrderId())
                                    .withString("what", String.valueOf(what))
                                    .withString("purchaseCache", getPurchaseCache())
                                    .withString("purchaseData", purchase.getOriginalJson())
                                    .withString("dataSignature", purchase.getSignature())
                                    .withString("purchaseState", String.valueOf(purchase.getPurchaseState())).postJsonString("216");
                            SDKLog.i("=========" + purchase.getOriginalJson());
                        }
                    } else {
                        //查询到的产品列表为空
                        ReportJsonManager.Builder().withString("what", String.valueOf(what))
                                .withString("msg", "purchaseList is null or empty")
                                .withString("err_code", String.valueOf(billingResult.getResponseCode()))
                                .withString("err_msg", billingResult.getDebugMessage()).withString("purchaseCache", getPurchaseCache()).postJsonString("216");
                    }
                } else {
                    // A failed query is only reported; no order is attempted.
                    ReportJsonManager.Builder().withString("what", String.valueOf(what))
                            .withString("err_code", String.valueOf(billingResult.getResponseCode()))
                            .withString("err_msg", billingResult.getDebugMessage()).withString("purchaseCache", getPurchaseCache()).postJsonString("217");
                }
            } else {
                //purchasesResult为null
                ReportJsonManager.Builder().withString("what", String.valueOf(what))
                        .withString("msg", "purchasesResult is null").withString("purchaseCache", getPurchaseCache()).postJsonString("217");
            }
        } catch (Exception e) {
            ReportJsonManager.Builder().withString("what", String.valueOf(what))
                    .withString("purchaseCache", getPurchaseCache())
                    .withString("exceptionMsg", "onQueryPurchasesFinished exception:" + e.getMessage()).postJsonString("231");
            e.printStackTrace();
        }

    }

    /**
     * Stops the retry timer if one runs and clears the handle, so a second call does nothing.
     * Called before a new timer starts and whenever a purchase query finishes.
     */
    private void unSubscriber() {
        if (subscription != null) {
            SDKLog.i("-------stopped-------");
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Receives the consume result along with the server and Google order ids that startOrder
     * passed to consumeAsync. On success the server is told through startPayCallback. On failure
     * the retry timer starts; an unconsumed purchase stays owned, so the next query sends it
     * through startOrder again.
     */
    @Override
    public void onConsumeFinished(String token, BillingResult billingResult, String platformOrderId, String googleOrderId) {
        SDKLog.i("==token:===" + token);
        try {
            SDKLog.i("----onConsumeFinished----");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                SDKLog.i("----consume success----");
                startPayCallback(token, platformOrderId, googleOrderId);
                ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                        .withString("googleOrderId", googleOrderId).withString("purchaseToken", token).postJsonString("222");
            } else {
                SDKLog.i("----consume failed----code:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                queryPayState();
                ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                        .withString("googleOrderId", googleOrderId)
                        .withString("err_code", String.valueOf(billingResult.getResponseCode()))
                        .withString("err_msg", billingResult.getDebugMessage()).withString("purchaseToken", token).postJsonString("223");
            }
        } catch (Exception e) {
            ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                    .withString("googleOrderId", googleOrderId).withString("purchaseToken", token)
                    .withString("exceptionMsg", "onConsumeFinished exception:" + e.getMessage()).postJsonString("223");
            e.printStackTrace();
        }
    }


    /**
     * Sends the purchase token to the server's pay callback. The outcome is only reported, never
     * passed to the pay caller, which already got its result in onPurchasesUpdated. A reply whose
     * JSON code is "0" is reported under 225; any other code, unparsable text or a request error
     * goes under 226.
     */
    private void startPayCallback(String token, String platformOrderId, String googleOrderId) {
        ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                .withString("googleOrderId", googleOrderId).withString("purchaseToken", token).postJsonString("224");
        GooglePayReqManager.get().payCallback(token).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e("===e:===" + e.getMessage());
                ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                        .withString("googleOrderId", googleOrderId).withString("purchaseToken", token).withString("msg", e.getMessage()).postJsonString("226");
            }

            @Override
            public void onNext(String s) {
                SDKLog.i("===s:==" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // optString gives "" when code is missing, and that also counts as failure.
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                                .withString("googleOrderId", googleOrderId).withString("purchaseToken", token).withString("msg", s).postJsonString("225");
                    } else {
                        ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                                .withString("googleOrderId", googleOrderId).withString("purchaseToken", token).withString("msg", s).postJsonString("226");
                    }
                } catch (Exception e) {
                    ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                            .withString("googleOrderId", googleOrderId).withString("purchaseToken", token).withString("msg", s)
                            .withString("exceptionMsg", e.getMessage()).postJsonString("226");
                }
            }
        });
    }

    /**
     * Sends one PURCHASED item to the server order call with its raw JSON, its signature and the
     * CachePurchase that startPay saved for the same SKU. If a platformOrderId comes back, the
     * purchase is consumed and its SKU is dropped from the cache. Otherwise the purchase stays
     * owned and cached, so the next purchase query tries again.
     */
    private void startOrder(final Purchase purchase, final int what) {
        HashMap<String, String> map = new HashMap<>();
        String skuPrice = "";
        String skuPriceCode = "";
        String priceAmountMicros = "";
        // Reload from SharedPreferences so the lookup sees entries written by earlier runs of the
        // app.
        inventory = Inventory.getInventory();
        inventory.setmPurchaseMap(jsonToPurchaseMap());
        CachePurchase purchase1 = null;
        // With no cached entry for the SKU, purchase1 stays null and the three price strings stay
        // empty, but the order is still sent.
        if (inventory != null && inventory.getPurchase(purchase.getSku()) != null) {
            purchase1 = inventory.getPurchase(purchase.getSku());
            skuPrice = purchase1.getSkuPrice();
            skuPriceCode = purchase1.getSkuPriceCode();
            priceAmountMicros = purchase1.getPriceAmountMicros();
        }
        map.put("purchaseData", purchase.getOriginalJson());
        map.put("dataSignature", purchase.getSignature());
        ReportJsonManager.Builder().withString("googleOrderId", purchase.getOrderId())
                .withString("what", String.valueOf(what))
                .withString("purchaseCache", getPurchaseCache())
                .withString("purchaseData",purchase.getOriginalJson())
                .withString("dataSignature", purchase.getSignature()).
                        postJsonString("218");
        // Final copies, because the anonymous subscriber below can only capture effectively final
        // locals and the originals were reassigned.
        final String finalPriceAmountMicros = priceAmountMicros;
        final String finalSkuPrice = skuPrice;
        final String finalSkuPriceCode = skuPriceCode;
        GooglePayReqManager.get().order(purchase1, map).subscribe(new Subscriber<Result<OrderInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDKLog.i("====e:====" + e.getMessage());
                // A failed order call is reported with an empty platform order id and leaves the
                // purchase owned and cached. The queryPayState call below retries by querying
                // purchases until some query finishes.
                orderReportJson("220", "order:" + e.getMessage(), purchase.getOriginalJson(), purchase.getSignature(), finalPriceAmountMicros, finalSkuPrice, finalSkuPriceCode,
                        "", purchase.getOrderId(), what);
                //打开连接重新查询
                queryPayState();
            }

            @Override
            public void onNext(Result<OrderInfo> result) {
                try {
                    // Success needs a data object with a non-empty platformOrderId. Any other
                    // reply is reported under 220 and leaves the purchase for the next query.
                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().platformOrderId)) {
                        final String platformOrderId = result.getData().platformOrderId;
                        SDKLog.i("===platformOrderId:===" + platformOrderId);
                        // Consumes with the Google token and passes both order ids along; they
                        // come back in onConsumeFinished.
                        billingManager.consumeAsync(purchase.getPurchaseToken(), platformOrderId, purchase.getOrderId());
                        orderReportJson("219", "", purchase.getOriginalJson(), purchase.getSignature(), finalPriceAmountMicros, finalSkuPrice, finalSkuPriceCode,
                                platformOrderId, purchase.getOrderId(), what);
                        //下单成功后，从缓存中移除该订单
                        inventory = Inventory.getInventory();
                        // Removal goes by SKU, the same key used with getPurchase at the start of
                        // the order.
                        inventory.removePurchase(purchase.getSku());
                        //将移除后的订单缓存重新保存
                        savePurchaseCache(new Gson().toJson(inventory.getmPurchaseMap()));
                    } else {
                        //服务端返回数据为空
                        orderReportJson("220", result.toString(), purchase.getOriginalJson(), purchase.getSignature(), finalPriceAmountMicros, finalSkuPrice, finalSkuPriceCode,
                                "", purchase.getOrderId(), what);
                    }
                } catch (Exception e) {
                    ReportJsonManager.Builder().withString("what", String.valueOf(what))
                            .withString("googleOrderId", purchase.getOrderId())
                            .withString("purchaseCache", getPurchaseCache())
                            .withString("purchaseData", purchase.getOriginalJson())
                            .withString("dataSignature", purchase.getSignature())
                            .withString("priceAmountMicros", finalPriceAmountMicros).withString("skuPrice", finalSkuPrice).withString("skuPriceCode", finalSkuPriceCode).
                            withString("msg", result.toString())
                            .withString("exceptionMsg", e.getMessage()).postJsonString("220");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes googleProdId from billingMap and splits it on commas into a query list; only the first
     * returned detail is bought and cached. The cache entry is written right after the purchase
     * flow is launched. It holds what startOrder later sends: prices from the SKU details plus the
     * ids from mPayReq.
     */
    private void startPay(final String googleProdId) {
        // Before init there is no BillingManager, so the pay ends at once with PayError.
        if (billingManager == null) {
            mPaySubscriber.onError(new PayError("Pay exception: Please try again later"));
            ReportJsonManager.Builder().withString("googleProdId", googleProdId)
                    .withString("msg", "支付：billingManager is null").postJsonString("227");
            return;
        }
        ReportJsonManager.Builder().withString("googleProdId", googleProdId).postJsonString("209");
        // For example, "sku_a,sku_b" queries both SKUs, while "sku_a" queries one.
        List<String> skuList = Arrays.asList(googleProdId.split(","));
        billingManager.querySkuDetailsAsync("inapp", skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int response = billingResult.getResponseCode();
                // 0 is OK. Both an empty list and a failed query end the pay with
                // PayQuerySkuFailedError and report 211.
                if (response == 0) {
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        SDKLog.i("Adding sku: " + skuDetails.toString());
                        billingManager.initiatePurchaseFlow(skuDetails);
                        //save
                        inventory = Inventory.getInventory();
                        // Merge with the persisted cache before adding, so the save below keeps
                        // entries of other unfinished purchases.
                        inventory.setmPurchaseMap(jsonToPurchaseMap());
                        CachePurchase purchase = new CachePurchase();
                        purchase.setUserId(AloneLoginStatus.get().getUid());
                        purchase.setSku(skuDetails.getSku());
                        // Original price, currency code and micros are stored as strings. Micros
                        // are millionths of the currency unit, so 0.99 is stored as "990000".
                        purchase.setSkuPrice(skuDetails.getOriginalPrice());
                        purchase.setSkuPriceCode(skuDetails.getPriceCurrencyCode());
                        purchase.setPriceAmountMicros(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                        if (mPayReq != null) {
                            purchase.setDeveloperPayload(mPayReq.cpOrderId);
                            purchase.setProdId(mPayReq.prodId);
                            purchase.setProdCount(mPayReq.prodCount);
                            // extras may be absent; then game id, price and name stay unset in the
                            // cached entry.
                            if (mPayReq.extras != null) {
                                purchase.setGameId(mPayReq.extras.get("gameId"));
                                purchase.setProPrice(mPayReq.extras.get("prodPrice"));
                                purchase.setProdName(mPayReq.extras.get("prodName"));
                            }
                        }
                        inventory.addPurchase(purchase);
                        savePurchaseCache(new Gson().toJson(inventory.getmPurchaseMap()));
                        ReportJsonManager.Builder().withString("googleProdId", googleProdId)
                                .withString("purchaseCache", getPurchaseCache())
                                .withString("skuDetails", skuDetails.toString()).postJsonString("210");
                    } else {
                        //获取商品列表为空
                        if (mPaySubscriber != null) {
                            mPaySubscriber.onError(new PayQuerySkuFailedError("errorCode:" + response + ",msg:" + billingResult.getDebugMessage()));
                        }
                        ReportJsonManager.Builder().withString("googleProdId", googleProdId)
                                .withString("err_code", String.valueOf(response))
                                .withString("err_msg", billingResult.getDebugMessage() + ",skuDetailsList is null or isEmpty").postJsonString("211");
                    }
                } else {
                    SDKLog.i("Unsuccessful query for type: . Error code: " + response + ",msg:" + billingResult.getDebugMessage());
                    if (mPaySubscriber != null) {
                        mPaySubscriber.onError(new PayQuerySkuFailedError("errorCode:" + response + ",msg:" + billingResult.getDebugMessage()));
                    }
                    ReportJsonManager.Builder().withString("googleProdId", googleProdId)
                            .withString("err_code", String.valueOf(response))
                            .withString("err_msg", "unsuccessful query: ,msg:" + billingResult.getDebugMessage()).postJsonString("211");
                }
            }
        });
    }


    /**
     * Nothing runs until the returned Observable is subscribed. Then the subscriber and request go
     * into the shared fields that the billing callbacks read. If billingMap is not loaded yet it
     * is fetched first, and a failed fetch ends the pay with PayNoBillingPointError.
     */
    public Observable<PayResult> thirdSDKPay(final PayReq req) {
        return Observable.create(new Observable.OnSubscribe<PayResult>() {
            @Override
            public void call(Subscriber<? super PayResult> subscriber) {
                SDKLog.i("thirdSDKPay start");
                mPaySubscriber = subscriber;
                mPayReq = req;
                if (billingMap != null) {
                    googlePayStart();
                } else {
                    getGoogleSkus(new com.alritra.alonesdk.Callback<String>() {
                        @Override
                        public void call(int code, Response<String> response) {
                            if (code == 0) {
                                //接口调用成功
                                googlePayStart();
                            } else {
                                mPaySubscriber.onError(new PayNoBillingPointError("获取商品列表失败:code:" + response.code + ",msg:" + response.data));
                                ReportJsonManager.Builder().withString("msg", "thirdSDKPay获取商品列表失败:" + response.data)
                                        .withString("process", "支付：thirdSDKPay")
                                        .postJsonString("205");
                            }
                        }
                    }, "支付:thirdSDKPay");
                }
            }
        });
    }


    /**
     * Maps the game product id to a Google SKU through billingMap. A missing request, a missing
     * map or an unmapped id each ends the pay with PayNoBillingPointError. With billingMap
     * {"p1":"sku_a"}, prodId "p1" starts a pay for "sku_a", while "p2" gets null and fails.
     */
    private void googlePayStart() {
        if (mPayReq != null) {
            if (billingMap != null) {
                String googleProdId = billingMap.get(mPayReq.prodId);
                if (!TextUtils.isEmpty(googleProdId)) {
                    startPay(googleProdId);
                } else {
                    mPaySubscriber.onError(new PayNoBillingPointError("google billing point does not exist"));
                    ReportJsonManager.Builder().withString("msg", "google billing point does not exist")
                            .withString("prodId", mPayReq.prodId).postJsonString("228");
                }
            } else {
                mPaySubscriber.onError(new PayNoBillingPointError("billingMap is null"));
                ReportJsonManager.Builder().withString("msg", "billingMap is null").postJsonString("228");
            }
        } else {
            mPaySubscriber.onError(new PayNoBillingPointError("payReq is null"));
            ReportJsonManager.Builder().withString("msg", "payReq is null").postJsonString("229");
        }
    }

    /**
     * Starts a retry timer that calls queryPurchase(1115) until unSubscriber stops it, which the
     * next finished purchase query does.
     */
    private void queryPayState() {
        SDKLog.i("--queryPayState--");
        unSubscriber();
        // Each value becomes an endless interval with that period in seconds, and flatMap merges
        // them. Ticks come at 10, 20, 30, then twice at 40 and onward, until a finished query
        // cancels the rest.
        subscription = Observable.just(10, 40, 110, 460).flatMap(new Func1<Integer, Observable<Long>>() {
            @Override
            public Observable<Long> call(Integer integer) {
                return Observable.interval(integer, TimeUnit.SECONDS);
            }
        }).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e(e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                // Exceptions from one tick are caught here so they do not reach onError and end
                // the timer.
                try {
                    queryPurchase(1115);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void savePurchaseCache(String value) {
        SDKLog.i("==savePurchaseCache:===" + value);
        // Stored in private SharedPreferences named after the package and encoded with
        // AlriTraUtil.encode; getPurchaseCache reverses this. apply writes to disk asynchronously,
        // but later reads in this process see the new value at once.
        mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("googleplay_purchase", AlriTraUtil.encode(value)).apply();
    }

    /**
     * Reads and decodes what savePurchaseCache wrote, using "" as the stored default when nothing
     * was saved. Most reports attach this value, so each of them reads SharedPreferences and logs
     * the cache.
     */
    private String getPurchaseCache() {
        String value = mActivity.getSharedPreferences(mActivity.getPackageName(),
                Context.MODE_PRIVATE).getString("googleplay_purchase", "");
        SDKLog.i("====getPurchaseCache:===" + AlriTraUtil.decode(value));
        return AlriTraUtil.decode(value);
    }

    /**
     * Turns the decoded cache into the CachePurchase map that Inventory looks up by SKU. An empty
     * cache gives a new empty map rather than null.
     */
    private Map<String, CachePurchase> jsonToPurchaseMap() {
        String value = getPurchaseCache();
        if (!TextUtils.isEmpty(value)) {
            Map<String, CachePurchase> map = new Gson().
                    fromJson(value, new TypeToken<Map<String, CachePurchase>>() {
                    }.getType());
            return map;
        } else {
            return new HashMap<>();
        }
    }


    /***
     * 获取关联好的商品列表
     */
    private void getGoogleSkus(final com.alritra.alonesdk.Callback<String> callback, final String process) {
        // Fetches the billing map from the server and stores it in billingMap. When given,
        // callback gets 0 with the billing_point text, or 1 with the reply or error. init passes
        // null and so requests with argument 3, while the pay and command paths pass 0; process
        // names the caller in every report.
        ReportJsonManager.Builder().withString("process", process).postJsonString("203");
        GooglePayReqManager.get().getGoogleBillings(callback == null ? 3 : 0).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e("====e:====" + e.getMessage());
                if (callback != null) {
                    callback.call(1, Response.fromThrowable(1, e));
                }
                ReportJsonManager.Builder().withString("msg", "获取商品列表接口调用失败:" + e.getMessage())
                        .withString("process", process).postJsonString("230");
            }

            @Override
            public void onNext(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject result = object.optJSONObject("result");
                    // Expects {"result":{"code":"0","billing_point":...}}. A missing result object
                    // makes result.optString throw, and the catch below turns that into code 1.
                    String code = result.optString("code");
                    if ("0".equals(code)) {
                        String billingPoint = result.optString("billing_point");
                        // billing_point maps game product ids to Google SKUs, such as
                        // {"p1":"sku_a"}. When it is absent, optString gives "" and Gson returns
                        // null for empty input, so that case falls into the null branch below.
                        billingMap = new Gson().
                                fromJson(billingPoint, new TypeToken<Map<String, String>>() {
                                }.getType());
                        if (billingMap != null) {
                            if (callback != null) {
                                callback.call(0, Response.fromData(0, billingPoint));
                            }
                            ReportJsonManager.Builder().withString("process", process).postJsonString("204");
                        } else {
                            if (callback != null) {
                                callback.call(1, Response.fromData(1, response));
                            }
                            ReportJsonManager.Builder().withString("msg", "billingMap is null:" + response)
                                    .withString("process", process).postJsonString("205");
                        }
                    } else {
                        if (callback != null) {
                            callback.call(1, Response.fromData(1, response));
                        }
                        ReportJsonManager.Builder().withString("msg", object.toString()).withString("process", process).postJsonString("205");
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.call(1, Response.fromData(1, response));
                    }
                    ReportJsonManager.Builder().withString("msg", response)
                            .withString("process", process)
                            .withString("exceptionMsg", "querygoogleBillings error :" + e.getMessage()).postJsonString("231");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Dispatches on the "action" field of the JSON detailParam; a missing or unknown action does
     * nothing. ACTION_GET_SKU_DETAILS_LIST answers through the callback, loading the billing map
     * first when it is empty. ACTION_GOOGLEPLAY_QUERY_PURCHASE only starts a purchase query, whose
     * PURCHASED items go through startOrder, and does not use the callback.
     */
    public void command(String detailParam, final com.alritra.alonesdk.Callback<String> callback) {
        try {
            JSONObject object = new JSONObject(detailParam);
            String action = object.optString("action");
            // Stored before dispatch because the SKU detail listener and callPaySubscriberMethod
            // answer through the static field, not through this parameter.
            commandCallback = callback;
            if (action.equals(ACTION_GET_SKU_DETAILS_LIST)) {
                // Checked here because getGoogleSkuDetails uses billingManager without a check of
                // its own.
                if (billingManager == null) {
                    ReportJsonManager.Builder().withString("msg", "获取google商品详情方法：billingManager is null").postJsonString("227");
                    if (callback != null) {
                        callback.call(1, Response.fromData(35, "billingManager is null", ""));
                    }
                    return;
                }
                // An empty map is reloaded as well, while thirdSDKPay only checks for null.
                if (billingMap == null || billingMap.isEmpty()) {
                    getGoogleSkus(new com.alritra.alonesdk.Callback<String>() {
                        @Override
                        public void call(int code, Response<String> response) {
                            if (code == 0) {
                                //接口调用成功
                                getGoogleSkuDetails();
                            } else {
                                if (callback!=null){
                                    callback.call(1,Response.fromData(35, "", ""));
                                }
                                ReportJsonManager.Builder().withString("process", "获取google商品列表：command")
                                        .withString("msg", response.data)
                                        .postJsonString("205");
                            }
                        }
                    }, "获取google商品列表:command");
                } else {
                    getGoogleSkuDetails();
                }
            } else if (action.equals(ACTION_GOOGLEPLAY_QUERY_PURCHASE)) {
                queryPurchase(1113);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before init. The what value is passed to BillingManager.queryPurchases, and
     * each call site uses its own value.
     */
    private void queryPurchase(int what) {
        SDKLog.i("==queryPurchase===");
        if (billingManager != null) {
            billingManager.queryPurchases(what);
        }
    }


    /**
     * Queries details for every SKU in billingMap and answers commandCallback with a JSON list of
     * OurSkuDetails, one per billingMap entry whose SKU came back. Needs billingMap and
     * billingManager to be set; both callers make sure of that. For example, billingMap
     * {"p1":"sku_a","p2":"sku_b"} with only sku_a returned gives a one-item list built from sku_a
     * and "p1".
     */
    private void getGoogleSkuDetails() {
        List<String> skuList = new ArrayList<>(billingMap.values());
        ReportJsonManager.Builder().postJsonString("235");
        billingManager.queryAllSkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int response = billingResult.getResponseCode();
                if (response == 0) {
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        skuDetailsMap = new HashMap<>();
                        ourSkuDetailsList = new ArrayList<>();
                        OurSkuDetails ourSkuDetails = null;
                        for (SkuDetails details : skuDetailsList) //遍历所有商品详情列表
                        {
                            skuDetailsMap.put(details.getSku(), details);   //以商品id为key，商品详情为value,放入skuDetailsMap中
                        }
                        // Walks billingMap rather than the results, so two product ids that share
                        // a SKU each get an entry, and SKUs that Google did not return are left
                        // out.
                        for (Map.Entry<String, String> entry : billingMap.entrySet()) {
                            SkuDetails details = skuDetailsMap.get(entry.getValue()); //根据billingMap中的商品id从skuDetailsMap中取商品详情
                            if (details != null) {
                                ourSkuDetails = new OurSkuDetails().getSkuDetails(details, entry.getKey());  //将方法getSkuDetails()的返回值赋值给ourSkuDetails
                                ourSkuDetailsList.add(ourSkuDetails);   // 添加到列表中ourSkuDetailsList中
                            }
                        }
                        // Answers only if a command set the callback; otherwise the results are
                        // only kept in the fields.
                        if (commandCallback != null) {
                            commandCallback.call(0, Response.fromData(0, "success", new Gson().toJson(ourSkuDetailsList))); //回调接口
                        }
                        ReportJsonManager.Builder().postJsonString("236");
                    } else {
                        //获取商品列表为空
                        if (commandCallback != null) {
                            commandCallback.call(1, Response.fromData(35, "code: " + response + ",msg:" + billingResult.getDebugMessage() + ",skuDetailsList is null or isEmpty", ""));
                        }
                        ReportJsonManager.Builder().withString("err_code", String.valueOf(response))
                                .withString("err_msg", billingResult.getDebugMessage())
                                .withString("msg", "skuDetailsList is null or isEmpty").postJsonString("237");
                    }
                } else {
                    SDKLog.i("Unsuccessful query for type: . Error code: " + response + ",msg:" + billingResult.getDebugMessage());
                    if (commandCallback != null) {
                        commandCallback.call(1, Response.fromData(35, "unsuccessful query:code: " + response + ",msg:" + billingResult.getDebugMessage(), ""));
                    }
                    ReportJsonManager.Builder().withString("err_code", String.valueOf(response))
                            .withString("err_msg", billingResult.getDebugMessage())
                            .postJsonString("237");
                }
            }
        });
    }

    /**
     * Releases the BillingManager's connection when the host activity is destroyed.
     */
    public void onActivityDestroy() {
        if (billingManager != null) {
            billingManager.destroy();
        }
    }


    /**
     * Turns a billing service failure sent through PayCallbackHandle into errors. A null result
     * yields the disconnect text; otherwise the code and debug message form the text. what selects
     * the receiver, and values other than the three BillingManager constants are ignored.
     */
    private static void callPaySubscriberMethod(int what, BillingResult billingResult) {
        String msg;
        if (billingResult != null) {
            msg = "errorCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage();
        } else {
            msg = "Billing Service Disconnected";
        }
        if (mPaySubscriber != null) {
            // 1111：查询商品详情时服务异常；1112：发起购买时服务异常
            if (what == BillingManager.QUERYSKUDETAILS) {
                mPaySubscriber.onError(new PayQuerySkuGoogleServiceError(msg));
                SDKLog.i("==QUERYSKUDETAILS===");
            } else if (what == BillingManager.PURCHASEFLOW) {
                mPaySubscriber.onError(new PayPurchaseGoogleServiceError(msg));
                SDKLog.i("==PURCHASEFLOW===");
            }
        }
        // 1117：command 查询商品详情时服务异常
        if (commandCallback != null && what == BillingManager.QUERYALLSKUDETAILS) {
            commandCallback.call(1, Response.fromData(38, msg, ""));
        }
    }

    /**
     * Posts one order report under processMsgCode with both order ids, raw purchase, signature,
     * cached prices and the current purchase cache; startOrder uses 219 on success and 220 on
     * failure.
     */
    private void orderReportJson(String processMsgCode, String msg, String purchaseData, String dataSignature, String priceAmountMicros, String skuPrice, String skuPriceCode,
                                 String platformOrderId, String googleOrderId, int what) {
        ReportJsonManager.Builder().withString("platformOrderId", platformOrderId)
                .withString("googleOrderId", googleOrderId)
                .withString("what", String.valueOf(what))
                .withString("purchaseCache", getPurchaseCache())
                .withString("purchaseData",purchaseData)
                .withString("dataSignature", dataSignature).
                withString("priceAmountMicros", priceAmountMicros).withString("skuPrice", skuPrice).withString("skuPriceCode", skuPriceCode).
                withString("msg", msg)
                .postJsonString(processMsgCode);
    }


    /**
     * Forwards each message to callPaySubscriberMethod. msg.obj must be a BillingResult or null,
     * since it is cast. Being static, the class reaches the pay and command callers only through
     * the static fields.
     */
    public static class PayCallbackHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GooglePlay.callPaySubscriberMethod(msg.what, (BillingResult) msg.obj);
        }
    }
}
