/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: display callbacks.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
