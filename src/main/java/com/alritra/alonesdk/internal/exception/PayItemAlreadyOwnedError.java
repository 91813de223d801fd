/*
 * A PayError kind that adds nothing but its own type.
 */
package com.alritra.alonesdk.internal.exception;

public class PayItemAlreadyOwnedError extends PayError {
    public PayItemAlreadyOwnedError(String message) {
        super(message);
    }
}
