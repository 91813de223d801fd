/*
 * Caches purchases in a map keyed by SKU. getInventory returns one shared instance that the nested
 * holder class creates on first use. Adding a purchase whose SKU is already present replaces the
 * earlier entry.
 */
package com.tormebex.googleplay.trivialdrive.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private Map<String, CachePurchase> mPurchaseMap;

    private static final class CREATOR{
        private static final Inventory INS = new Inventory();
    }

    public Inventory() {
        if (null == mPurchaseMap) {
            mPurchaseMap = new HashMap<>();
        }
    }

    public static Inventory getInventory(){
        return CREATOR.INS;
    }

    /**
     * An empty map is swapped for a new empty one before it is returned; a non-empty map is
     * returned as is, so callers can change the cache directly.
     */
    public Map<String, CachePurchase> getmPurchaseMap()
    {
        if (mPurchaseMap.isEmpty())
        {
            mPurchaseMap = new HashMap<>();
        }
        return mPurchaseMap;
    }
    public void setmPurchaseMap(Map<String, CachePurchase> mPurchaseMap)
    {
        // An empty argument is ignored and the current map is kept; a null argument throws when
        // isEmpty is called on it.
        if (!mPurchaseMap.isEmpty())
            this.mPurchaseMap = mPurchaseMap;
    }

    public CachePurchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
    public void addPurchase(CachePurchase purchase) { 
        // A purchase with a null SKU is skipped without notice.
        if(purchase.getSku() != null){
            mPurchaseMap.put(purchase.getSku(), purchase);
        }
    }
    public void removePurchase(String sku) {
        mPurchaseMap.remove(sku);
    }
}
