/*
 * Resumes the activity's music when an ad is closed, after the base AdListener has handled the
 * event.
 */
package com.obbevel.common;

import com.google.android.gms.ads.AdListener;

final class AdClosedCallback extends AdListener {

    final ObbevelActivity activity;

    AdClosedCallback(ObbevelActivity activity) {
        this.activity = activity;
    }

    public final void onAdClosed() {
        super.onAdClosed();
        activity.playMusic();
    }
}
