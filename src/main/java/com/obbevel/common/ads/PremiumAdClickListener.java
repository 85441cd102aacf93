package com.obbevel.common.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbevel.common.activity.DataProvider;

/**
 * Click listener that forwards to the ad forwarder with the premium flag,
 * or to the Play Store when the ad source is the market.
 */
final class PremiumAdClickListener implements View.OnClickListener {

    /**
     * The banner we update
     */
    final AdBanner banner;

    /**
     * The query we send in both cases.
     */
    private final String query;

    /**
     * Constructor. Sets the banner and the URL we forward with.
     *
     * @param banner the banner
     * @param query the query to send
     */
    PremiumAdClickListener(final AdBanner banner, final String query) {
        this.banner = banner;
        this.query = query;
    }

    @Override
    public void onClick(final View view) {
        AdBanner.recordClick(banner, false);

        // The premium ad is marked hidden before leaving the app.
        banner.premiumAdVisible = false;

        String url = "http://adserver.example/adforwarder.php?" + query
                + "&target=" + AdBanner.getAdSource(banner.activity) + "&premium=1";

        // For the market source the Play Store link is used instead. It keeps the text from the
        // first "=" onward, so "app=x.y" gives "id=x.y"; a query with no "=" throws. The campaign
        // is exitad.
        if ("market".equals(AdBanner.getAdSource(banner.activity))) {
            url = "https://play.google.com/store/apps/details?id"
                    + query.substring(query.indexOf("=")) + "&referrer="
                    + "utm_source%3D" + DataProvider.getInstance().getGameName()
                    + "%26utm_medium%3Downgame%26utm_campaign%3Dexitad";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        banner.activity.startActivity(intent);
    }
}
