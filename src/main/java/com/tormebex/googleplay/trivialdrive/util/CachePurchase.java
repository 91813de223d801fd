/*
 * Holds one cached successful purchase as plain string fields: user, SKU, order number kept as
 * developer payload, product id and count, game id, name, and prices with currency. Each field
 * starts empty and changes only through its setter, and Inventory stores these objects keyed by
 * getSku.
 */
package com.tormebex.googleplay.trivialdrive.util;

import androidx.annotation.NonNull;

/**
 * 缓存购买成功订单
 */

public class CachePurchase
{
    /**
     * Fields default to an empty string rather than null, so getters return "" until set. Setters
     * still accept null, and Inventory.addPurchase skips a purchase whose SKU is null.
     */
    private String mUserId = "";
    private String mSku = "";         // 商品sku
    private String mDeveloperPayload = "";  // 订单号
    private String mProdId = "";           // product_id
    /**
     * Count and prices are stored as strings, so no parsing, validation or unit conversion happens
     * here; any arithmetic is up to callers.
     */
    private String mProdCount = "";        // 商品数量
    private String mGameId = "";           // 购买游戏id
    private String mProdPrice = "";        // 商品这次购买的价格（本地化价格）
    private String mProdName = "";         // 商品名称
    private String mSkuPrice = "";         // 商品定价价格
    private String mSkuPriceCode = "";     // 商品定价货币代码
    private String mPriceAmountMicros = ""; //商品定价价格

    public CachePurchase()
    {

    }
    //-------------------------successful payment Value-------------------------------
    public String getSkuPrice()
    {
        return this.mSkuPrice;
    }
    public void setSkuPrice(String mSkuPrice)
    {
        this.mSkuPrice = mSkuPrice;
    }
    public String getSkuPriceCode()
    {
        return this.mSkuPriceCode;
    }
    public void setSkuPriceCode(String mSkuPriceCode)
    {
        this.mSkuPriceCode = mSkuPriceCode;
    }
    public String getUserId()
    {
        return mUserId;
    }
    public void setUserId(String userId)
    {
        this.mUserId = userId;
    }

    /**
     * @param mSku the product sku
     */
    public void setSku(String mSku) {
        this.mSku = mSku;
    }

    /**
     * @return the product sku
     */
    public String getSku()
    {
        return mSku;
    }


    public void setDeveloperPayload(String developerPayload)
    {
        this.mDeveloperPayload = developerPayload;
    }
    public String getDeveloperPayload()
    {
        return mDeveloperPayload;
    }


    public void setProdId(String productId)
    {
        this.mProdId = productId;
    }
    public String getProdId()
    {
        return mProdId;
    }


    public void setProdCount(String productCount)
    {
        this.mProdCount = productCount;
    }
    public String getProdCount()
    {
        return mProdCount;
    }

    public void setGameId(String gameId)
    {
        this.mGameId = gameId;
    }
    public String getGameId()
    {
        return mGameId;
    }

    /**
     * getProPrice and setProPrice read and write mProdPrice, the localized price charged for this
     * purchase, which is separate from the list price in mSkuPrice.
     */
    public void setProPrice(String pro_price)
    {
        this.mProdPrice = pro_price;
    }
    public String getProPrice()
    {
        return mProdPrice;
    }

    public void setProdName(String prodName)
    {
        this.mProdName = prodName;
    }
    public String getProdName()
    {
        return mProdName;
    }

    public void setPriceAmountMicros(String pam)
    {
        this.mPriceAmountMicros = pam;
    }
    public String getPriceAmountMicros()
    {
        return this.mPriceAmountMicros;
    }

    /**
     * This returns Object's default class-and-hash string, so logging a CachePurchase shows none
     * of its field values.
     */
    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
