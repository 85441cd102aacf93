// Stand-in for the Chartboost ad SDK (com.chartboost.sdk), which no registry here serves.
package com.chartboost.sdk;

import android.app.Activity;

/**
 * Starts the ad SDK. Without a network there is nothing to start, so this does nothing.
 */
public final class Chartboost {

    private Chartboost() {
    }

    /**
     * Ignores all its arguments. The real SDK starts its ad session here.
     */
    public static void startWithAppId(final Activity activity, final String appId,
            final String appSignature) {
    }
}
