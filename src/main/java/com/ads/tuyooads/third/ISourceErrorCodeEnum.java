/*
 * Package-private integer error codes for init, failed loads, showing before load, and showing
 * with no slot id, split by interstitial and rewarded video; each value is distinct.
 */
package com.ads.tuyooads.third;

class ISourceErrorCodeEnum {
    static final int IRONSOURCE_INIT_FAILED = 700001;
    static final int IRONSOURCE_SHOW_INTERS_NO_LOAD = 700002;
    static final int IRONSOURCE_SHOW_REWARD_NO_LOAD = 700003;
    static final int IRONSOURCE_SHOW_INTERS_NO_SLOTID = 700004;
    static final int IRONSOURCE_SHOW_REWARD_NO_SLOTID = 700005;
    static final int IRONSOURCE_LOAD_INTERS_FAILED = 700006;
    static final int IRONSOURCE_LOAD_REWARD_FAILED = 700007;
    private ISourceErrorCodeEnum(){
    }
}
