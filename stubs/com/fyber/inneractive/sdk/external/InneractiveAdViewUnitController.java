/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: the banner controller; binding puts a plain
 * view into the given group.
 */
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
    }

    public void bindView(ViewGroup group) {
        group.addView(new View(group.getContext()));
    }
}
