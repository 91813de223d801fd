/*
 * Package-private SDK and adapter version strings; the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

class VungleConstant {
    static final String SDK_VERSION = "6.7.0";
    static final String ADAPTER_VERSION = "1.8.1.3";
    private VungleConstant() {
    }
}
