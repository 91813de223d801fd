/*
 * Stand-in for Fyber Marketplace's Android SDK (Inneractive, com.fyber.inneractive.sdk.external), which
 * can't be had here: an ad spot; a request for a non-empty spot id
 * fills and makes the spot ready, an empty one fails with NO_FILL, answered on the main thread.
 */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener requestListener;
    private InneractiveAdRequest request;
    boolean ready;

    public void addUnitController(InneractiveUnitController controller) {
        controller.spot = this;
        controllers.add(controller);
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            String spotId = request.getSpotId();
            if (spotId == null || spotId.isEmpty()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public InneractiveAdRequest getCurrentProcessedRequest() {
        return request;
    }

    public boolean isReady() {
        return ready;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controllers.isEmpty() ? null : controllers.get(0);
    }

    public void destroy() {
        ready = false;
    }
}
