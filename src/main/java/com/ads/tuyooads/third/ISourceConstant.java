/*
 * Package-private SDK and adapter version strings; the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

class ISourceConstant {
    static final String SDK_VERSION = "6.16.1";
    static final String ADAPTER_VERSION = "1.8.1.0";
    private ISourceConstant() {
    }
}
