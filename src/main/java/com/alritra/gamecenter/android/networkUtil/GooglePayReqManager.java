/*
 * Wraps three Google Play billing server calls (placing an order, querying billings and reporting
 * a finished purchase) as RxJava Observables served from one shared instance. Nothing is sent
 * until an Observable is subscribed, and each subscription sends a new request. On subscription,
 * the code builds a parameter map from Configs and the login state on an IO-scheduler thread. It
 * then blocks that thread on ApiHelper.getString for the first response and delivers the result on
 * the Android main thread. order parses the response into a Result of OrderInfo, while the other
 * two pass the raw server string through.
 */
package com.alritra.gamecenter.android.networkUtil;

import com.tormebex.googleplay.trivialdrive.util.CachePurchase;
import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.server.ApiHelper;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地网络请求管理类
 */
public class GooglePayReqManager {

    /**
     * The constructor is private so that the only instance is the one held by CREATOR.
     */
    private GooglePayReqManager() {
    }

    /**
     * 单例模式
     *
     * @return 本地网络请求管理类
     */
    public static GooglePayReqManager get() {
        return CREATOR.INS;
    }

    /**
     * This is a holder class: INS is built when CREATOR is first initialised, which is the first
     * get() call. JVM class initialisation runs that construction once, even when several threads
     * call get() together.
     */
    private static final class CREATOR {
        private static final GooglePayReqManager INS = new GooglePayReqManager();
    }

    /**
     * google play 下单
     *
     * @param cachePurchase 从本地缓存中提取的内购缓存信息
     * @param infos         如果不需要使用本地化订单时，可以自行传入下单所需数据
     * @return 订单对象
     */
    public Observable<Result<OrderInfo>> order(final CachePurchase cachePurchase, final HashMap<String, String> infos) {
        // The body runs again for every subscriber, so each subscription re-reads Configs and the
        // login state and sends its own request.
        return Observable.create(new Observable.OnSubscribe<Result<OrderInfo>>() {
            @Override
            public void call(Subscriber<? super Result<OrderInfo>> subscriber) {
                try {
                    String url;
                    // The path is appended to the configured server base with no separator added,
                    // so the base must already end with a slash.
                    url = Configs.pkg().getServer() + "open/v5/pay/order";
                    HashMap<String, String> tempInfos;
                    // When infos is given, that same map is filled in place. The caller sees the
                    // added keys afterwards, and any of its own entries under these keys are
                    // overwritten.
                    if (null != infos) {
                        tempInfos = infos;
                    } else {
                        tempInfos = new HashMap<>();
                    }
                    tempInfos.put("tyGameName", Configs.string().getSubGameName());
                    tempInfos.put("clientId", Configs.pkg().getClientId());
                    tempInfos.put("tySubGameName", Configs.string().getSubChannel());
                    tempInfos.put("tyChannelName", Configs.string().getMainChannel());
                    tempInfos.put("tyVersionName", Configs.device().getVersionName());
                    tempInfos.put("packageName", Configs.device().getPackageName());
                    tempInfos.put("authorCode", AloneLoginStatus.get().getAuthCode());
                    tempInfos.put("appId", Configs.pkg().getAppId());
                    tempInfos.put("chargeType", "googleiab.v2");
                    // With a cached purchase, the product fields and userId come from the cache,
                    // and its developer payload is sent as prodOrderId. Without one, only userId
                    // is filled, from the current login, so any product fields must already be in
                    // infos.
                    if (null != cachePurchase) {
                        tempInfos.put("userId", cachePurchase.getUserId());
                        tempInfos.put("prodId", cachePurchase.getProdId());
                        tempInfos.put("prodCount", cachePurchase.getProdCount());
                        tempInfos.put("prodOrderId", cachePurchase.getDeveloperPayload());
                        tempInfos.put("prodName", cachePurchase.getProdName());
                        tempInfos.put("prodPrice", cachePurchase.getProPrice());
                        tempInfos.put("gameId", cachePurchase.getGameId());
                        tempInfos.put("skuPrice", cachePurchase.getSkuPrice());
                        tempInfos.put("skuPriceCode", cachePurchase.getSkuPriceCode());
                        tempInfos.put("priceAmountMicros", cachePurchase.getPriceAmountMicros());
                    } else {
                        tempInfos.put("userId", AloneLoginStatus.get().getUid());
                    }
                    // toBlocking().first() blocks this IO thread until ApiHelper emits. A failed
                    // or empty response raises an exception here, which the catch passes to
                    // onError.
                    Observable<String> responseObservable = ApiHelper.get().getString(
                            url, tempInfos, true);
                    // Only the first emitted response string is parsed into the Result that the
                    // subscriber receives.
                    subscriber.onNext(Result.parseOrderInfo(responseObservable
                            .toBlocking().first()));

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

    /**
     * google play 内购查询接口
     *
     * @param retryTimes 重试次数
     * @return 服务端返回内容
     */
    public Observable<String> getGoogleBillings(final int retryTimes) {
        // A fresh parameter map is built on each subscription, with action fixed to verify and
        // isNew fixed to 1.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String url = Configs.pkg().getServer() + "open/v4/pay/querygoogleBillings";
                HashMap<String, String> params;
                params = new HashMap<>();
                params.put("appId", Configs.pkg().getAppId());
                params.put("clientId", Configs.pkg().getClientId());
                params.put("packageName", Configs.device().getPackageName());
                params.put("gameId", Configs.string().getGameId());
                params.put("cloudId", Configs.string().getCloudId());
                params.put("buildNumber", Configs.string().getBuildNumber());
                params.put("tyGameName", Configs.string().getSubGameName());
                params.put("tySubGameName", Configs.string().getSubChannel());
                params.put("tyChannelName", Configs.string().getMainChannel());
                params.put("tyVersionName", Configs.device().getVersionName());
                params.put("action", "verify");
                params.put("isNew", "1");
                try {
                    // retryTimes is handed to ApiHelper unchanged, and the raw response string is
                    // emitted without parsing.
                    subscriber.onNext(ApiHelper.get().getString(url, params, true, retryTimes)
                            .toBlocking().first());
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }

        }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

    /**
     * 支付成功回调,向服务端发送回调请求
     *
     * @param purchaseToken 需要取出本地化缓存的purchaseToken字段
     * @return 服务端返回内容
     */
    public Observable<String> payCallback(final String purchaseToken) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String url = Configs.pkg().getServer() + "open/vg/pay/googleiabv2/callback";
                HashMap<String, String> params;
                params = new HashMap<>();
                // The token is stored as given. HashMap accepts null values, so a null token still
                // becomes an entry.
                params.put("purchaseToken", purchaseToken);
                params.put("packageName", Configs.device().getPackageName());
                params.put("appId", Configs.pkg().getAppId());
                params.put("clientId", Configs.pkg().getClientId());
                params.put("gameId", Configs.string().getGameId());
                params.put("cloudId", Configs.string().getCloudId());
                params.put("buildNumber", Configs.string().getBuildNumber());
                params.put("tyGameName", Configs.string().getSubGameName());
                params.put("tySubGameName", Configs.string().getSubChannel());
                params.put("tyChannelName", Configs.string().getMainChannel());
                params.put("tyVersionName", Configs.device().getVersionName());
                // userId is read from the login state at subscription time, not from any cached
                // purchase.
                params.put("userId", AloneLoginStatus.get().getUid());
                try {
                    // The retry count is fixed at 3 here, unlike getGoogleBillings, which takes it
                    // from the caller.
                    subscriber.onNext(ApiHelper.get().getString(url, params, true, 3)
                            .toBlocking().first());
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

}
