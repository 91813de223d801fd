/*
 * Package-private SDK and adapter version strings; the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

class AdcolonyConstant {
    static final String SDK_VERSION = "4.1.4";
    static final String ADAPTER_VERSION = "1.8.1.1";
    private AdcolonyConstant() {
    }
}
