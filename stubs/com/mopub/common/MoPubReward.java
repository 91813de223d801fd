/*
 * Stand-in for MoPub's Android SDK (com.mopub), which can't be had here: a reward.
 */
package com.mopub.common;

public class MoPubReward {
}
