/*
 * A PayError kind told apart from the others only by its type.
 */
package com.alritra.alonesdk.internal.exception;

public class PayPurchaseGoogleServiceError extends PayError {
    public PayPurchaseGoogleServiceError(String message) {
        super(message);
    }
}
