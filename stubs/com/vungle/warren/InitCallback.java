/*
 * Stand-in for Vungle's Android SDK (com.vungle.warren), which can't be had here: init callbacks.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
