// Stand-in for Google's mobile ad SDK (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full screen ad. With no ad server it never loads: every load reports
 * {@link AdRequest#ERROR_CODE_NO_FILL} on the main thread, and show has nothing to show.
 */
public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(final Context context) {
    }

    public void setAdListener(final AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final AdRequest request) {
        AdRequest.reportNoFill(adListener);
    }

    /**
     * Always false. The real ad returns true once a load succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, whereas the real ad shows full screen once loaded.
     */
    public void show() {
    }
}
