/*
 * Handles the accept button of the no-ads offer. It logs a NOAD ACCEPT event with value 10, sets
 * the noadsoffer flag, and opens a Play Store page whose app id is the provider's label.
 */
package com.obbevel.common.offer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.tracking.TrackAction;
import com.obbevel.common.tracking.TrackCategory;
import com.obbevel.common.tracking.TrackLabel;
import com.obbevel.common.tracking.Tracker;

final class NoAdListener implements View.OnClickListener {
	private final GamePrefs settings;
	private final DataProvider activityHost;

	NoAdListener(GamePrefs settings, DataProvider activityHost) {
		this.settings = settings;
		this.activityHost = activityHost;
	}

	public final void onClick(View v) {
		Tracker.getInstance().trackEvent(TrackCategory.FEATURE, TrackAction.NOAD, TrackLabel.ACCEPT, 10);
		// Once this flag is set, the no-ads test in OfferDialogs is false, so the offer does not
		// come back.
		settings.setFlag("noadsoffer", true);
		// The referrer part is already percent-encoded, while the label is appended as it stands.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
			activityHost.getProvider().getLabel() + "&referrer=utm_source%3Dfreeversion%26utm_medium%3Downgame%26utm_campaign%3Dnoadoffer"));
		activityHost.getProvider().getContext().startActivity(intent);
	}

}
