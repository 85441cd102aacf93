package com.obbevel.common.ads;

import com.google.android.gms.ads.AdView;

/**
 * The runnable that is posted to the ui thread from the {@link AdRefreshTask} timed method.
 * Flips the ad unless flipping was disabled.
 */
final class AdFlipRunnable implements Runnable {

    /**
     * The task
     */
    final AdRefreshTask task;

    /**
     * Constructor. Just sets the task.
     *
     * @param task the task
     */
    AdFlipRunnable(final AdRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // When a real ad is showing, the fallback is added as a second child if it is missing, so
        // showNext alternates between the two.
        if (task.banner.flipper.getChildAt(0) instanceof AdView
                && task.banner.adLoaded && task.banner.flipEnabled) {
            // The parent check keeps the fallback from being added twice, which would throw.
            if (task.banner.fallbackView.getParent() == null) {
                task.banner.flipper.addView(task.banner.fallbackView);
            }
            task.banner.flipper.showNext();
        }
        // With no ad loaded, flipping still cycles the fallback views, unless a click has disabled
        // flipping.
        if (!task.banner.adLoaded && task.banner.flipEnabled) {
            if (task.banner.fallbackView.getParent() == null) {
                task.banner.flipper.addView(task.banner.fallbackView);
            }
            task.banner.flipper.showNext();
        }
    }
}
