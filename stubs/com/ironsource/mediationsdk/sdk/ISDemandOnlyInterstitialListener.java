/*
 * Stand-in for ironSource's Android SDK (com.ironsource.mediationsdk), which can't be had here: interstitial callbacks.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdReady(String instanceId);

    void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);

    void onInterstitialAdOpened(String instanceId);

    void onInterstitialAdShowFailed(String instanceId, IronSourceError error);

    void onInterstitialAdClosed(String instanceId);

    void onInterstitialAdClicked(String instanceId);
}
