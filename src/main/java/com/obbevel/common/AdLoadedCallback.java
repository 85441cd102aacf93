/*
 * Ad listener whose load callback only defers to the base AdListener and takes no action of its
 * own.
 */
package com.obbevel.common;

import com.google.android.gms.ads.AdListener;

final class AdLoadedCallback extends AdListener {

    final ObbevelActivity activity;

    AdLoadedCallback(ObbevelActivity activity) {
        this.activity = activity;
    }

    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
