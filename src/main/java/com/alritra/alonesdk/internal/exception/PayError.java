package com.alritra.alonesdk.internal.exception;

/**
 * A failed pay; the subclasses tell why.
 */
public class PayError extends Exception {
    public PayError(String message) {
        super(message);
    }
}
