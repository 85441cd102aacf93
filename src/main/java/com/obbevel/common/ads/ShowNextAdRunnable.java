package com.obbevel.common.ads;

/**
 * Simple runnable that just shows the next element in the banner.
 * Called when the timer has run out after 10 seconds.
 */
final class ShowNextAdRunnable implements Runnable {

    /**
     * The view we belong to
     */
    final BannerAnimationView view;

    /**
     * Constructor. Just sets the view we update.
     *
     * @param view the view
     */
    ShowNextAdRunnable(final BannerAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The next view is shown first, then the following flip is scheduled, which keeps the
        // rotation going.
        view.banner.flipper.showNext();
        AdBanner.scheduleNextFlip(view.banner);
    }
}
