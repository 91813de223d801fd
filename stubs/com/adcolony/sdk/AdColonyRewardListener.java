/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: reward callback.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
