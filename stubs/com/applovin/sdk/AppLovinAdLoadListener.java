/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: load callbacks.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
