/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: click callback.
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
