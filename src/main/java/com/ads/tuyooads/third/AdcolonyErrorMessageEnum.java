/*
 * Package-private human-readable messages for init, load and show failures across banner,
 * interstitial and rewarded video. The class is only a constant holder with a private constructor,
 * so it is never instantiated.
 */
package com.ads.tuyooads.third;

/**
 * Each text describes the failure whose code shares its name in AdcolonyErrorCodeEnum.
 */
class AdcolonyErrorMessageEnum {
    static final String ADCOLONY_INIT_FAILED = "AdColony init failed";
    static final String ADCOLONY_SHOW_INTERS_NO_LOAD = "AdColony interstitial not load(No Ready)";
    static final String ADCOLONY_SHOW_REWARD_NO_LOAD = "AdColony rewardedVideos not load(No Ready)";
    static final String ADCOLONY_LOAD_BANNER_NO_FILL = "Adcolony banner request not filled";
    static final String ADCOLONY_LOAD_INTERS_NO_FILL = "Adcolony interstitial request not filled";
    static final String ADCOLONY_SHOW_INTERS_EXPIRE = "Adcolony interstitial show ad expire";
    static final String ADCOLONY_LOAD_REWARD_NO_FILL = "Adcolony rewardedVideo request not filled";
    static final String ADCOLONY_SHOW_REWARD_EXPIRE = "Adcolony rewardedVideo show ad expire";
    static final String ADCOLONY_LOAD_BANNER_FAILED = "Adcolony banner request failed to load";
    static final String ADCOLONY_LOAD_INTERS_FAILED = "Adcolony interstitial request failed to load";
    static final String ADCOLONY_LOAD_REWARD_FAILED = "Adcolony rewardedVideo request failed to load";
    private AdcolonyErrorMessageEnum(){
    }
}
