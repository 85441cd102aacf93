package com.obbevel.common.ads;

import com.google.android.gms.ads.AdListener;

/**
 * An ad load listener for Google ads.
 * <p>
 * If an ad is loaded, it is shown in the banner. If the ad fails to load before any ad
 * was loaded, the fallback ad is displayed and the {@link AdFlipRunnable} takes care of
 * the flipping.
 */
final class AdLoadListener extends AdListener {

    /**
     * The banner we update
     */
    final AdBanner banner;

    /**
     * Constructor. Just sets the banner.
     *
     * @param banner the banner
     */
    AdLoadListener(final AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdLoaded() {
        // This flag stops any later load failure from replacing a real ad with the fallback.
        banner.adLoaded = true;

        // Removing all children first leaves the loaded ad as the only view in the flipper, so the
        // fallback no longer rotates.
        banner.flipper.removeAllViews();

        banner.flipper.addView(banner.adView);
    }

    @Override
    public void onAdLeftApplication() {
        // A click that leaves the app is recorded as a Google ad click, which passes true.
        super.onAdLeftApplication();

        // record the click
        AdBanner.recordClick(banner, true);
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {

        // only fall back if no ad has been loaded
        if (!banner.adLoaded) {
            banner.showFallbackAd();
        }
    }
}
