/*
 * A PayError kind that carries a message and nothing more.
 */
package com.alritra.alonesdk.internal.exception;

public class PayQuerySkuFailedError extends PayError {
    public PayQuerySkuFailedError(String message) {
        super(message);
    }
}
