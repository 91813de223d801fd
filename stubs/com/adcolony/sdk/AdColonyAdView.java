/*
 * Stand-in for AdColony's Android SDK (com.adcolony.sdk), which can't be had here: the banner, a plain view.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    public AdColonyAdView(Context context) {
        super(context);
    }

    public boolean destroy() {
        return true;
    }
}
