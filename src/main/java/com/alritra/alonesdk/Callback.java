/*
 * Receives a result code together with the Response holding message and data.
 */
package com.alritra.alonesdk;

public interface Callback<T> {
    void call(int code, Response<T> response);
}
