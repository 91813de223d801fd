/*
 * Wraps a Play Billing client so that each billing request (SKU detail queries, launching a
 * purchase, consuming a token, restoring owned purchases) is built as a Runnable and handed to
 * executeServiceRequest. That method runs the Runnable at once when mIsServiceConnected is true.
 * Otherwise it starts a connection that runs the Runnable only after setup returns OK. Results go
 * back through BillingUpdatesListener or through the caller's SkuDetailsResponseListener. A failed
 * setup or a disconnection sends the request's int code to myHandle as a Message and posts a
 * connection event through ReportJsonManager. The constructor builds the client without
 * connecting, so the first request or startServiceConnection() opens the connection.
 */
package com.tormebex.googleplay.trivialdrive.util;

import android.app.Activity;
import android.os.Message;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.alritra.gamecenter.android.third.GooglePlay;
import com.alritra.gamesdk.util.SDKLog;

import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class BillingManager implements PurchasesUpdatedListener {

    // Request codes travel as what through executeServiceRequest into startServiceConnection,
    // where they pick the connection report ids and become Message.what for myHandle on failure.
    // Only INITGOOGLESERVICE selects the initial-connection report ids.
    public final static int INITGOOGLESERVICE       = 1000;
    public final static int QUERYSKUDETAILS         = 1111;
    public final static int PURCHASEFLOW            = 1112;
    public final static int INITQUERYPURCHASE       = 1113;
    public final static int PAYQUERYPURCHASE        = 1114;
    public final static int POLLINGQUERYPURCHASE    = 1115;
    public final static int CONSUME                 = 1116;
    public final static int QUERYALLSKUDETAILS      = 1117;
    private BillingClient mBillingClient;
    // It starts false, is set true only by an OK setup result, and is cleared by a failed setup or
    // a disconnection. Until the first OK setup, every request starts its own connection attempt.
    private boolean mIsServiceConnected;
    private BillingUpdatesListener mBillingUpdatesListener;
    private Activity mActivity;
    // On a failed setup it receives a Message whose what is the request code and whose obj is the
    // BillingResult; after a disconnection obj is null.
    private GooglePlay.PayCallbackHandle myHandle;

    public BillingManager(Activity activity,BillingUpdatesListener billingUpdatesListener){
        SDKLog.i("Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = billingUpdatesListener;
        myHandle = new GooglePlay.PayCallbackHandle();
        // Registering this object as the PurchasesUpdatedListener is what routes every purchase
        // outcome into onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(this).build();
        SDKLog.i("Starting setup.");
    }

    public void startServiceConnection(){
        Runnable executeOnSuccess = new Runnable() {
            @Override
            public void run() {
                SDKLog.i("======startServiceConnection=======");
            }
        };
        // The success Runnable only logs; the real effect of this initial connection is setting
        // mIsServiceConnected and posting the report.
        startServiceConnection(executeOnSuccess,INITGOOGLESERVICE);
    }

    /**
     * Forwards purchase updates from Google Play to the listener.
     *
     * @param billingResult This provides the BillingResult of the call
     * @param list          完成购买返回的参数
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // The list is forwarded unchanged and may be null, so the listener must accept a null
        // list.
        mBillingUpdatesListener.onPurchasesUpdated(billingResult, list);
    }

    /**
     * Start a purchase flow
     *
     * @param skuDetails sku details
     */
    public void initiatePurchaseFlow(SkuDetails skuDetails){
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                // The outcome of the flow arrives later through onPurchasesUpdated; the report
                // below is posted right after the launch, whatever launchBillingFlow returns.
                mBillingClient.launchBillingFlow(mActivity,flowParams);
                //报点完成支付起购
                ReportJsonManager.Builder()
                                 .withString("skuDetails",skuDetails.toString())
                                 .postJsonString("212");
            }
        };

        executeServiceRequest(purchaseFlowRequest,PURCHASEFLOW);
    }

    public void destroy(){
        SDKLog.i("Destroying the manager.");
        // The client is ended and cleared only while it is ready; a client that is not ready is
        // kept.
        if (null != mBillingClient && mBillingClient.isReady()){
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void querySkuDetailsAsync(final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener){
        // An empty skuList does nothing: no connection is made and the listener is never called.
        if (skuList.size()>0){
            Runnable queryRequest = new Runnable() {
                @Override
                public void run() {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(itemType);
                    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            SDKLog.i("====billingResult:====" + billingResult.getDebugMessage() + "==" + billingResult.getResponseCode());
                            listener.onSkuDetailsResponse(billingResult,list);
                        }
                    });
                }
            };

            executeServiceRequest(queryRequest,QUERYSKUDETAILS);
        }
    }

    public void queryAllSkuDetailsAsync(final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener){
        if (skuList.size()>0){
            Runnable queryRequest = new Runnable() {
                @Override
                public void run() {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(itemType);
                    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            SDKLog.i("====billingResult:====" + billingResult.getDebugMessage() + "==" + billingResult.getResponseCode());
                            listener.onSkuDetailsResponse(billingResult,list);
                        }
                    });
                }
            };

            // This is the same query as querySkuDetailsAsync; only the request code used for
            // reporting and failure messages differs.
            executeServiceRequest(queryRequest,QUERYALLSKUDETAILS);
        }
    }

    // The token is consumed with platformOrderId as developer payload, and both order ids are
    // captured so onConsumeFinished can return them with the library's result.
    public void consumeAsync(final String purchaseToken,final String platformOrderId,final String googleOrderId){
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                SDKLog.i("====billingResult:====" + billingResult.getDebugMessage() + "==" + billingResult.getResponseCode());
                mBillingUpdatesListener.onConsumeFinished(s,billingResult,platformOrderId,googleOrderId);
            }
        };
        final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).setDeveloperPayload(platformOrderId).build();

        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                //报点：开始消耗
                ReportJsonManager.Builder()
                        .withString("platformOrderId",platformOrderId)
                        .withString("googleOrderId",googleOrderId)
                        .withString("purchaseToken",purchaseToken)
                        .postJsonString("221");
                // The report is posted before consumption starts, so it records the attempt
                // whether or not the consume succeeds.
                mBillingClient.consumeAsync(params,consumeResponseListener);
            }
        };

        executeServiceRequest(consumeRequest,CONSUME);
    }


    private void onQueryPurchasesFinished(Purchase.PurchasesResult result,int what) {
        SDKLog.i("Query inventory was successful.");
        mBillingUpdatesListener.onQueryPurchasesFinished(result,what);
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    private boolean areSubscriptionsSupported() {
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            SDKLog.i("areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    // The caller's what is used both as the connection request code and as the tag passed to
    // onQueryPurchasesFinished.
    public void queryPurchases(final int what) {
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                //报点：开始恢复查询
                ReportJsonManager.Builder().withString("what",String.valueOf(what)).postJsonString("215");

                Purchase.PurchasesResult purchasesResultInApp = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                // Subscriptions are merged only when the feature is supported and their query
                // returns OK with a non-empty list; a failed subscription query is only logged.
                boolean subscriptionsSupported = areSubscriptionsSupported();
                if (subscriptionsSupported) {
                    Purchase.PurchasesResult purchasesResultSub = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if (purchasesResultSub.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if ( null != purchasesResultSub.getPurchasesList() && !purchasesResultSub.getPurchasesList().isEmpty())
                        {
                            // The merged purchases sit in the in-app result's list, while the
                            // response code the listener sees stays the in-app one.
                            purchasesResultInApp.getPurchasesList().addAll(purchasesResultSub.getPurchasesList());
                        }
                    }
                    else {
                        SDKLog.e("Got an error response trying to query subscription purchases");
                    }
                }

                onQueryPurchasesFinished(purchasesResultInApp,what);
            }
        };

        executeServiceRequest(queryToExecute,what);
    }

    /**
     * 开启Google Play Store连接
     * @param executeOnSuccess 连接成功后的回调
     * @param what 消息对象标识
     */
    private void startServiceConnection(final Runnable executeOnSuccess,final int what){
        //开始Google Play连接;
        ReportJsonManager.Builder().withString("what",String.valueOf(what)).postJsonString("200");

        // Each call starts a new connection attempt and captures executeOnSuccess and what; the
        // pending request runs only on OK and is dropped on failure.
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                SDKLog.i("Setup finished. Response code: " + billingResult.getResponseCode() + ",msg:" +billingResult.getDebugMessage());
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The flag is set before the pending request runs, so any request started from
                    // inside it runs directly instead of reconnecting.
                    mIsServiceConnected = true;

                    if (executeOnSuccess != null){
                        executeOnSuccess.run();
                    }

                    if (what == INITGOOGLESERVICE){
                        //Google Play连接结果报点：连接成功
                        serviceConnectionReportJson("201",String.valueOf(billingResult.getResponseCode()),billingResult.getDebugMessage(),what);
                    }
                    else {
                        //Google Play连接结果报点：连接成功
                        serviceConnectionReportJson("232",String.valueOf(billingResult.getResponseCode()),billingResult.getDebugMessage(),what);
                    }
                }
                else{
                    mIsServiceConnected = false;

                    if ( null != myHandle){
                        // Example: a consume whose reconnection fails sends what 1116 (CONSUME)
                        // with the failing BillingResult as obj, and the consume is not retried.
                        Message m = new Message();
                        m.what = what;
                        m.obj = billingResult;
                        myHandle.sendMessage(m);
                    }

                    if (what == INITGOOGLESERVICE){
                        //Google Play连接结果报点：连接失败
                        serviceConnectionReportJson("202",String.valueOf(billingResult.getResponseCode()),billingResult.getDebugMessage(),what);
                    }
                    else {
                        //Google Play连接结果报点：连接失败
                        serviceConnectionReportJson("233",String.valueOf(billingResult.getResponseCode()),billingResult.getDebugMessage(),what);
                    }
                }
            }



            // The flag is cleared so the next request reconnects; what here is the code of the
            // request that opened this connection, not of any request running at the time.
            @Override
            public void onBillingServiceDisconnected() {
                //Google Play连接结果报点：失去连接
                mIsServiceConnected = false;

                if ( null != myHandle){
                    Message m = new Message();
                    m.what = what;
                    m.obj = null;
                    myHandle.sendMessage(m);
                }

                if (what == INITGOOGLESERVICE){
                    //Google Play连接结果报点：失去连接
                    serviceConnectionReportJson("202","","Billing Service Disconnected",what);
                }
                else {
                    //Google Play连接结果报点：失去连接
                    serviceConnectionReportJson("234","","Billing Service Disconnected",what);
                }
            }

        });
    }

    // Example: after a disconnection, consumeAsync finds the flag false and passes its Runnable
    // and CONSUME to startServiceConnection, so the consume waits for an OK setup.
    private void executeServiceRequest(Runnable runnable,int what) {
        if (mIsServiceConnected) {
            runnable.run();
        }
        else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable,what);
        }
    }

    private void serviceConnectionReportJson(String eventId,String code,String errorMsg,int what){
        ReportJsonManager.Builder()
                .withString("what",String.valueOf(what))
                .withString("err_code",code)//错误代码
                .withString("err_msg",errorMsg)//错误描述
                .postJsonString(eventId);
    }

    public interface BillingClientSetupListener{
        void onBillingClientSetupFinished(BillingResult billingResult);
        void onBillingServiceDisconnected();
    }

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the item was finished
     */
    public interface BillingUpdatesListener {
        /**
         * onQueryPurchasesFinished gets the merged in-app and subscription result plus the
         * caller's what; onConsumeFinished gets the token reported by the library and the two
         * order ids given to consumeAsync.
         */
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
        void onQueryPurchasesFinished(Purchase.PurchasesResult result,int what);//查询
        void onConsumeFinished(String token, BillingResult billingResult,String platformOrderId,String googleOrderId);//消耗
    }
}
