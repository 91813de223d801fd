/*
 * Stand-in for MoPub's Android SDK (com.mopub), which can't be had here: log levels.
 */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG, NONE
    }
}
