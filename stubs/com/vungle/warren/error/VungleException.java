/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: its error.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_FILL = 1;
    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
