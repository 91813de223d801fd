/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: banner sizes.
 */
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
