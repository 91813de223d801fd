/*
 * Package-private SDK and adapter version strings; the class cannot be instantiated.
 */
package com.ads.tuyooads.third;

class UnityConstant {
    static final String SDK_VERSION = "3.4.2";
    static final String ADAPTER_VERSION = "1.8.1.0";
    private UnityConstant() {
    }
}
