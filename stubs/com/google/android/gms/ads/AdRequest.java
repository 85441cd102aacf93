// Stand-in for Google's mobile ad SDK (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad request. It carries nothing, as the stand-ins have no server to send it to.
 */
public final class AdRequest {

    /**
     * The error code reported when there is no ad to serve.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Tells the listener, on the main thread, that there is no ad to serve.
     */
    static void reportNoFill(final AdListener listener) {
        // Posted rather than called, so no fill arrives after loadAd returns, as the real SDK
        // reports loads asynchronously.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With a null listener this throws when the post runs.
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Builds requests.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
