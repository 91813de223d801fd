/*
 * A PayError kind with only a message; callers catch it by type.
 */
package com.alritra.alonesdk.internal.exception;

public class PayNoBillingPointError extends PayError {
    public PayNoBillingPointError(String message) {
        super(message);
    }
}
