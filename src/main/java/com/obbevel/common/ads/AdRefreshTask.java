package com.obbevel.common.ads;

import java.util.TimerTask;

/**
 * Refresh method (invoked by periodic timer).
 * Invokes the {@link AdFlipRunnable} on the UI thread.
 */
final class AdRefreshTask extends TimerTask {

    /**
     * The banner we update
     */
    final AdBanner banner;

    /**
     * Constructor. Just sets the banner.
     *
     * @param banner the banner
     */
    AdRefreshTask(final AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // This runs on the timer thread, so view changes are posted to the UI thread through the
        // banner's handler.
        if (!banner.controller.isAdFree()) {
            banner.handler.post(new AdFlipRunnable(this));
        }
    }
}
