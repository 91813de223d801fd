/*
 * Like PayCancel, a PayError kind that keeps its order id and pay type, set once at construction.
 */
package com.alritra.alonesdk.internal.exception;

public class PayFailed extends PayError {
    public final String orderId;
    public final String payType;

    public PayFailed(String orderId, String payType, String message) {
        super(message);
        this.orderId = orderId;
        this.payType = payType;
    }
}
