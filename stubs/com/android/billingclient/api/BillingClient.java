/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing is not served
 * here). It connects at once, answers sku queries from the ids asked, and holds the store's
 * purchases. Every purchase flow ends unpaid (USER_CANCELED) and the store owns nothing, unless
 * test code sets the test hooks below; the main code never sets them. Results reach the caller's
 * listeners on the main thread, as the real library's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingClient {

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    /** Test hook: when true, a purchase flow is paid instead of canceled. Only test code sets it. */
    public static volatile boolean paid;
    /** Test hook and the store's holdings: purchases owned and not yet consumed. Only test code adds. */
    public static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    /** Clients connected now, for tests to see connections start and end. */
    public static final AtomicInteger connections = new AtomicInteger();

    private static final AtomicInteger orderSeq = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            if (!ready) {
                ready = true;
                connections.incrementAndGet();
            }
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        if (ready) {
            ready = false;
            connections.decrementAndGet();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        // The game sells no subscriptions.
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "not supported: " + feature);
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            List<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.getSkusList()) {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                            .put("price", "$0.99").put("price_amount_micros", 990000).put("price_currency_code", "USD")
                            .put("title", sku).put("description", sku).toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
        });
    }

    /** The flow's result reaches the PurchasesUpdatedListener later, as the store's UI would send it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.getSkuDetails().getSku();
        main.post(() -> {
            for (Purchase purchase : owned) {
                if (purchase.getSku().equals(sku)) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned"), null);
                    return;
                }
            }
            if (!paid) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                return;
            }
            try {
                Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.STANDIN-" + orderSeq.incrementAndGet())
                        .put("productId", sku).put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseState", 1).toString(), "standin-signature");
                owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        main.post(() -> {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.remove(purchase);
                    consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.getPurchaseToken());
                    return;
                }
            }
            consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned"), params.getPurchaseToken());
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            list.addAll(owned);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), list);
    }
}
