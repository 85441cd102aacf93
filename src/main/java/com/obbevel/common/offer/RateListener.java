/*
 * Handles the accept button of the rate offer. It logs a RATE OFFER event with value 1 and sets
 * the gamerate flag, which stops OfferDialogs from offering rating again. It then opens the app's
 * Play Store page.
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

final class RateListener implements View.OnClickListener {
	private final GamePrefs settings;
	private final DataProvider activityHost;

	RateListener(GamePrefs settings, DataProvider activityHost) {
		this.settings = settings;
		this.activityHost = activityHost;
	}

	public final void onClick(View v) {
		Tracker.getInstance().trackEvent(TrackCategory.FEATURE, TrackAction.RATE, TrackLabel.OFFER, 1);
		settings.setFlag("gamerate", true);
		// The store id is the context's own package name, whereas the no-ads link uses the
		// provider label.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activityHost.getProvider().getContext().getPackageName()));
		activityHost.getProvider().getContext().startActivity(intent);
	}

}
