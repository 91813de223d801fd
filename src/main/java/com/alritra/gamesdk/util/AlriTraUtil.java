package com.alritra.gamesdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A reversible text encoding (Base64 of the UTF-8 bytes), so stored values are not plain text.
 */
public class AlriTraUtil {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // decode("") is "".
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
