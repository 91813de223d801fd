/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: the fullscreen controller; show makes an
 * impression, plays the video to its end and dismisses, on the main thread.
 */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListenerWithImpressionData listener;
    private final List<InneractiveFullscreenVideoContentController> contents = new ArrayList<>();

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        this.listener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController content) {
        contents.add(content);
    }

    public void show(Activity activity) {
        spot.ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdImpression(spot, new ImpressionData());
            for (InneractiveFullscreenVideoContentController content : contents) {
                content.listener.onCompleted();
            }
            listener.onAdDismissed(spot);
        });
    }
}
