/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: ad sizes.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
