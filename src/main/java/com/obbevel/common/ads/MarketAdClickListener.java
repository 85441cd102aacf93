package com.obbevel.common.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that opens the home target of the ad forwarder.
 */
final class MarketAdClickListener implements View.OnClickListener {

    /**
     * The banner we update
     */
    final AdBanner banner;

    /**
     * Constructor. Just sets the banner.
     *
     * @param banner the banner
     */
    MarketAdClickListener(final AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(final View view) {

        // record the click
        AdBanner.recordClick(banner, true);

        // don't automatically switch to another ad after click
        banner.flipEnabled = false;

        // The ad source is sent as the market parameter to the home target.
        String source = "&market=" + AdBanner.getAdSource(banner.activity);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://adserver.example/adforwarder.php?target=home" + source));
        banner.activity.startActivity(intent);
    }
}
