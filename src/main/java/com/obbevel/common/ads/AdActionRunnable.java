package com.obbevel.common.ads;

/**
 * Runs a pause, a resume, or both on the banner, in that order, so the banner's ad calls can be
 * posted as one task.
 */
final class AdActionRunnable implements Runnable {

    /**
     * The banner we update
     */
    final AdBanner banner;

    /**
     * True if the ad should be paused
     */
    private final boolean pauseAds;

    /**
     * True if the ad should be resumed
     */
    private final boolean resumeAds;

    /**
     * Constructor. Just sets the banner and its state
     *
     * @param banner the banner with the ad
     * @param pauseAds true if the ad should be paused
     * @param resumeAds true if the ad should be resumed
     */
    AdActionRunnable(final AdBanner banner, final boolean pauseAds, final boolean resumeAds) {
        super();
        this.banner = banner;
        this.pauseAds = pauseAds;
        this.resumeAds = resumeAds;
    }

    @Override
    public void run() {
        // When both flags are true, the banner is paused and then resumed.
        if (pauseAds) {
            banner.pause();
        }
        if (resumeAds) {
            banner.resume();
        }
    }
}
