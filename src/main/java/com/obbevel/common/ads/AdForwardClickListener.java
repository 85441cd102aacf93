package com.obbevel.common.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbevel.common.activity.DataProvider;

/**
 * Simple click listener that forwards clicks on banner ads to the ad forwarder,
 * or to the Play Store when the ad source is the market.
 */
final class AdForwardClickListener implements View.OnClickListener {

    /**
     * The query we send
     */
    private final String query;

    /**
     * The banner we send the click for
     */
    final AdBanner banner;

    /**
     * Constructor. Just sets the banner and the query.
     *
     * @param banner the banner
     * @param query the query
     */
    AdForwardClickListener(final AdBanner banner, final String query) {
        this.banner = banner;
        this.query = query;
    }

    @Override
    public void onClick(final View view) {
        AdBanner.recordClick(banner, false);

        banner.flipEnabled = false;

        String url = "http://adserver.example/adforwarder.php?" + query
                + "&target=" + AdBanner.getAdSource(banner.activity);

        // For the market source the forwarder URL is replaced. query.substring(indexOf("=")) keeps
        // the "=value" part, so "app=x.y" becomes "details?id=x.y". A query with no "=" makes
        // indexOf return -1, and substring then throws.
        if ("market".equals(AdBanner.getAdSource(banner.activity))) {
            url = "https://play.google.com/store/apps/details?id"
                    + query.substring(query.indexOf("=")) + "&referrer="
                    + "utm_source%3D" + DataProvider.getInstance().getGameName()
                    + "%26utm_medium%3Downgame%26utm_campaign%3Dbannerad";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        banner.activity.startActivity(intent);
    }
}
