/*
 * A plain carrier of code, message and data, built by static factories.
 */
package com.alritra.alonesdk;

/**
 * An answer to the game: a code, a message and the data.
 */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    /**
     * Uses the throwable's message, which may be null, and leaves data null.
     */
    public static <T> Response<T> fromThrowable(int code, Throwable e) {
        return fromData(code, e.getMessage(), null);
    }

    public static <T> Response<T> fromData(int code, T data) {
        // The message defaults to the empty string.
        return fromData(code, "", data);
    }

    public static <T> Response<T> fromData(int code, String msg, T data) {
        Response<T> response = new Response<>();
        response.code = code;
        response.msg = msg;
        response.data = data;
        return response;
    }
}
