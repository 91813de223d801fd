/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: ad options.
 */
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
