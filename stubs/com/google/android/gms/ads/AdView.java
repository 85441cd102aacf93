// Stand-in for Google's mobile ad SDK (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner ad view. With no ad server there is never an ad to serve, so every load reports
 * {@link AdRequest#ERROR_CODE_NO_FILL} to the listener on the main thread.
 */
public class AdView extends FrameLayout {

    private String adUnitId;

    private AdListener adListener;

    public AdView(final Context context) {
        super(context);
    }

    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(final AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final AdRequest request) {
        // Always reports no fill, and the ad unit id is never checked. The real view requests an
        // ad and throws if the id is unset.
        AdRequest.reportNoFill(adListener);
    }

    public void pause() {
    }

    public void resume() {
    }
}
