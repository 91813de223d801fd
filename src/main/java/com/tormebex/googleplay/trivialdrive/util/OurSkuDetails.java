package com.tormebex.googleplay.trivialdrive.util;

import com.android.billingclient.api.SkuDetails;

/**
 * The game-facing entry of one product: the game's prodId with its Google sku's listing. Sent to
 * the game as JSON through Gson, so the field names are the JSON keys.
 */
public class OurSkuDetails {
    private String prodId;
    private String sku;
    private String price;
    private String currency;
    private long micros;
    private String title;
    private String description;

    public OurSkuDetails getSkuDetails(SkuDetails details, String prodId) {
        this.prodId = prodId;
        this.sku = details.getSku();
        this.price = details.getPrice();
        this.currency = details.getPriceCurrencyCode();
        this.micros = details.getPriceAmountMicros();
        this.title = details.getTitle();
        this.description = details.getDescription();
        return this;
    }
}
