/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: the banner, a plain view.
 */
package com.vungle.warren;

import android.content.Context;
import android.widget.RelativeLayout;

public class VungleBanner extends RelativeLayout {
    public VungleBanner(Context context) {
        super(context);
    }

    public void finishAd() {
    }
}
