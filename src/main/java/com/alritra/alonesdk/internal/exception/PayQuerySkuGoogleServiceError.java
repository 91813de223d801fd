/*
 * A PayError kind with no fields of its own beyond the message.
 */
package com.alritra.alonesdk.internal.exception;

public class PayQuerySkuGoogleServiceError extends PayError {
    public PayQuerySkuGoogleServiceError(String message) {
        super(message);
    }
}
