/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: the native (MREC) ad; it renders a plain view.
 */
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleNativeAd {
    private final Context context;

    VungleNativeAd(Context context) {
        this.context = context;
    }

    public View renderNativeView() {
        return new View(context);
    }

    public void finishDisplayingAd() {
    }
}
