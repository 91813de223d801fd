/*
 * Holds a platform order id; toString prints only that field.
 */
package com.alritra.alonesdk.internal.data.info;

public class OrderInfo {
    public String platformOrderId;

    @Override
    public String toString() {
        return "OrderInfo{platformOrderId=" + platformOrderId + "}";
    }
}
