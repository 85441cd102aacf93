package com.obbevel.common.ads;

import android.os.AsyncTask;

/**
 * Simple asynchronous task that loads the ads in the background.
 */
final class AdLoadTask extends AsyncTask<Object, Object, Object> {

    /**
     * The banner we update
     */
    final AdBanner banner;

    /**
     * Constructor. Just sets the banner
     *
     * @param banner the banner
     */
    private AdLoadTask(final AdBanner banner) {
        this.banner = banner;
    }

    /**
     * Constructor reachable from the banner.
     *
     * @param banner the banner
     * @param marker unused
     */
    AdLoadTask(final AdBanner banner, final byte marker) {
        // The marker value is ignored; it only gives this constructor a signature different from
        // the private one.
        this(banner);
    }

    @Override
    protected Object doInBackground(final Object... nothing) {
        // loadAd runs on the background thread, so it must not touch views directly.
        banner.loadAd();
        return null;
    }
}
