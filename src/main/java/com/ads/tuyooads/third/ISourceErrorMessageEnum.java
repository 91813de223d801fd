/*
 * Message strings whose names match the codes in ISourceErrorCodeEnum, covering init, load and
 * show failures for interstitial and rewarded video. The texts refer to the slot id as an
 * instanceId. The fields are package-private and the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

public class ISourceErrorMessageEnum {
    static final String IRONSOURCE_INIT_FAILED = "IronSource init failed";
    static final String IRONSOURCE_SHOW_INTERS_NO_LOAD = "IronSource interstitial not load(No Ready)";
    static final String IRONSOURCE_SHOW_REWARD_NO_LOAD = "IronSource rewardedVideos not load(No Ready)";
    static final String IRONSOURCE_SHOW_INTERS_NO_SLOTID = "IronSource interstitial instanceId is null";
    static final String IRONSOURCE_SHOW_REWARD_NO_SLOTID = "IronSource rewardedVideos instanceId is null";
    static final String IRONSOURCE_LOAD_INTERS_FAILED = "IronSource interstitial instanceId is null";
    static final String IRONSOURCE_LOAD_REWARD_FAILED = "IronSource rewardedVideos instanceId is null";
    private ISourceErrorMessageEnum(){
    }
}
