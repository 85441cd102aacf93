package com.obbevel.common.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.common.activity.DataProvider;

/**
 * Simple click listener that forwards clicks on front ads to the ad forwarder,
 * or to the Play Store when the ad source is the market, and then closes the front ad.
 */
final class FrontAdClickListener implements View.OnClickListener {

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
    FrontAdClickListener(final AdBanner banner, final String query) {
        this.banner = banner;
        this.query = query;
    }

    @Override
    public void onClick(final View view) {
        AdBanner.recordClick(banner, false);
        // The front ad is marked hidden before the store or forwarder is opened.
        banner.frontAdVisible = false;

        String url = "http://adserver.example/adforwarder.php?" + query
                + "&target=" + AdBanner.getAdSource(banner.activity) + "&front=1";

        // Same market rewrite as the banner ad, with campaign frontad. The query must contain "=",
        // otherwise substring(-1) throws before any intent is started.
        if ("market".equals(AdBanner.getAdSource(banner.activity))) {
            url = "https://play.google.com/store/apps/details?id"
                    + query.substring(query.indexOf("=")) + "&referrer="
                    + "utm_source%3D" + DataProvider.getInstance().getGameName()
                    + "%26utm_medium%3Downgame%26utm_campaign%3Dfrontad";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        banner.activity.startActivity(intent);
        // The store or forwarder is opened first. The parent click and the close step only run
        // afterwards, and a failure in them is swallowed, so the user still reaches the target.
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).performClick();
            }
            AdBanner.closeFrontAd(banner);
        } catch (Exception e) {
            // ok, no problem, we just can't close the front ad automatically in this case
        }
    }
}
