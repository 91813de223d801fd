/*
 * Package-private SDK and adapter version strings; the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

class MoPubConstant {
    static final String SDK_VERSION = "5.13.0";
    static final String ADAPTER_VERSION = "1.8.1.1";
    private MoPubConstant() {
    }
}
