/*
 * Package-private SDK and adapter version strings; the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

class ApplovinConstant {
    static final String SDK_VERSION = "9.12.8";
    static final String ADAPTER_VERSION = "1.8.1.2";
    private ApplovinConstant() {
    }
}
