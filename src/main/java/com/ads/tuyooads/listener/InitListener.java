package com.ads.tuyooads.listener;

/**
 * Init result of the ad SDK, on the main thread. The splash methods report the config's splash
 * channel, if it names one.
 */
public interface InitListener {
    void onInitializationSuccess();

    void onInitializationFailed();

    void onSplashChannelInitializationSuccess();

    void onSplashChannelInitializationFailed();
}
