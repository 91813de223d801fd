/*
 * Stand-in for ironSource's Android SDK (com.ironsource.mediationsdk), which can't be had here: the integration check.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
