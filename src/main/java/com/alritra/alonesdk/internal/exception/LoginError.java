/*
 * Thrown when the sns sign-in answer carries no token data.
 */
package com.alritra.alonesdk.internal.exception;

public class LoginError extends Exception {
    public LoginError(String message) {
        super(message);
    }
}
