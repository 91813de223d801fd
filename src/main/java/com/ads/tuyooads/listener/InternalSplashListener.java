/*
 * Lets an adapter report a splash ad's error with its message and code.
 */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

public interface InternalSplashListener {
    void onInternalSplashError(InternalAd ad, String msg, int code);
}
