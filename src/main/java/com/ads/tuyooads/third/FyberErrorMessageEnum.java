/*
 * Message strings for init, load and show failures across banner, interstitial, rewarded video and
 * native feed. The class itself is public, but its fields are package-private, so only this
 * package can read them, and the private constructor blocks instantiation.
 */
package com.ads.tuyooads.third;

public class FyberErrorMessageEnum {
    static final String FYBER_INIT_FAILED = "Fyber init failed";
    static final String FYBER_LOAD_BANNER_FAILED = "Fyber banner failed to load";
    static final String FYBER_LOAD_INTERS_FAILED = "Fyber interstitial failed to load";
    static final String FYBER_SHOW_INTERS_NO_LOAD = "Fyber interstitial not load(No Ready)";
    static final String FYBER_SHOW_INTERS_WHILE_SHOW = "Fyber interstitial call showAd() while showing";
    static final String FYBER_LOAD_REWARD_FAILED = "Fyber rewardedVideos failed to load";
    static final String FYBER_SHOW_REWARD_NO_LOAD = "Fyber rewardedVideos not load(No Ready)";
    static final String FYBER_SHOW_REWARD_WHILE_SHOW = "Fyber rewardedVideos call showAd() while showing";
    static final String FYBER_LOAD_NATIVEFEED_FAILED = "Fyber nativeFeed failed to load";
    static final String FYBER_LOAD_NATIVEFEED_INVALID = "Fyber nativeFeed ad invalid";
    static final String FYBER_SHOW_BANNER_NO_LOAD = "Fyber banner not load(No Ready)";
    static final String FYBER_SHOW_NATIVEFEED_NO_LOAD = "Fyber nativeFeed not load(No Ready)";
    private FyberErrorMessageEnum(){
    }
}
