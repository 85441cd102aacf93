package com.obbevel.common.ads;

import android.content.Context;

/**
 * View with an overridden {@link AdImageView#onAnimationEnd()}
 * method that will wait for 10 seconds before the banner shows
 * its next view.
 */
final class BannerAnimationView extends AdImageView {

    /**
     * The banner we belong to
     */
    final AdBanner banner;

    /**
     * Constructor, just sets the banner
     *
     * @param banner the banner
     * @param context the context
     */
    BannerAnimationView(final AdBanner banner, final Context context) {
        super(context);
        this.banner = banner;
    }

    @Override
    protected void onAnimationEnd() {
        // The delay is only scheduled while an image ad is the current view. The runnable is
        // created once and reused on each call.
        if (banner.flipper.getCurrentView() instanceof AdImageView) {
            if (banner.showNextTask == null) {
                banner.showNextTask = new ShowNextAdRunnable(this);
            }
            // The wait is 10000 ms, that is 10 seconds, before the next view is shown.
            banner.handler.postDelayed(banner.showNextTask, 10000L);
        }
    }
}
