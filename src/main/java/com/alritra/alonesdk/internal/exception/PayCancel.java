/*
 * A PayError kind holding the order id and pay type it concerns, both fixed when built.
 */
package com.alritra.alonesdk.internal.exception;

public class PayCancel extends PayError {
    public final String orderId;
    public final String payType;

    public PayCancel(String orderId, String payType, String message) {
        super(message);
        this.orderId = orderId;
        this.payType = payType;
    }
}
