/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: load callbacks.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
