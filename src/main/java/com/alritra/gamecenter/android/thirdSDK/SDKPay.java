package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.pay.PayReq;

import java.util.HashMap;

import rx.Observable;

/**
 * A pay module, registered in PaySDKs under its pay types.
 */
public interface SDKPay {
    Observable<PayResult> pay(String type, PayReq payReq);

    Observable<PayResult> pay(String type, OrderInfo orderInfo);

    Observable<HashMap<String, String>> getPayInfo(String type);
}
