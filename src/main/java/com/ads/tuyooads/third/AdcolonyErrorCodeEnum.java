/*
 * Package-private integer error codes for init, load (no fill or failed) and show (not loaded or
 * expired) failures. Each value is distinct, and each name matches a message constant in
 * AdcolonyErrorMessageEnum.
 */
package com.ads.tuyooads.third;

class AdcolonyErrorCodeEnum {
    static final int ADCOLONY_INIT_FAILED = 2200001;
    static final int ADCOLONY_SHOW_INTERS_NO_LOAD = 2200002;
    static final int ADCOLONY_SHOW_REWARD_NO_LOAD = 2200008;
    static final int ADCOLONY_LOAD_BANNER_NO_FILL = 2200003;
    static final int ADCOLONY_LOAD_INTERS_NO_FILL = 2200004;
    static final int ADCOLONY_SHOW_INTERS_EXPIRE = 2200005;
    static final int ADCOLONY_LOAD_REWARD_NO_FILL = 2200006;
    static final int ADCOLONY_SHOW_REWARD_EXPIRE = 2200007;
    static final int ADCOLONY_LOAD_BANNER_FAILED = 2200009;
    static final int ADCOLONY_LOAD_INTERS_FAILED = 2200010;
    static final int ADCOLONY_LOAD_REWARD_FAILED = 2200011;
    private AdcolonyErrorCodeEnum(){
    }
}
