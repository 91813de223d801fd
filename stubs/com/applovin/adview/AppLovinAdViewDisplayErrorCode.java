/*
 * Stand-in for AppLovin's Android SDK (com.applovin), which can't be had here: banner display errors.
 */
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
