/*
 * Stand-in for MoPub's Android SDK (com.mopub), which can't be had here: init callback.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
