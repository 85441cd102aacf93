/*
 * Handles the accept button of the share offer. It logs a REFER OFFER event with value 1 and sets
 * the sharegame flag, which blocks further share offers. It then builds a plain-text send intent
 * and hands it to a system chooser.
 */
package com.obbevel.common.offer;

import android.content.Intent;
import android.view.View;

import com.obbevel.common.Strings;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.tracking.TrackAction;
import com.obbevel.common.tracking.TrackCategory;
import com.obbevel.common.tracking.TrackLabel;
import com.obbevel.common.tracking.Tracker;

final class ShareListener implements View.OnClickListener {
	private final GamePrefs settings;
	private final DataProvider activityHost;

	ShareListener(GamePrefs settings, DataProvider activityHost) {
		this.settings = settings;
		this.activityHost = activityHost;
	}

	public final void onClick(View v) {
		Tracker.getInstance().trackEvent(TrackCategory.FEATURE, TrackAction.REFER, TrackLabel.OFFER, 1);
		settings.setFlag("sharegame", true);
    	Intent intent = new Intent();    
    	intent.setAction(Intent.ACTION_SEND);
    	// The shareMessage pattern receives the game name, the saved score and the package name in
    	// that order, so its placeholders must match this order and these types.
    	intent.putExtra(Intent.EXTRA_TEXT,
    		String.format(
    			activityHost.getProvider().getContext().getResources().getString(Strings.shareMessage),
    			activityHost.getProvider().getContext().getResources().getText(Strings.gameName),
    			settings.getSavedScore(),
    			activityHost.getProvider().getContext().getPackageName()));
    	// Concatenating with an empty string turns the CharSequence from getText into a String,
    	// which String.format needs as its pattern.
    	intent.putExtra(Intent.EXTRA_SUBJECT, String.format("" + activityHost.getProvider().getContext().getResources().getText(Strings.shareSubject), activityHost.getProvider().getContext().getResources().getText(Strings.gameName)));
    	intent.setType("text/plain");
    	// createChooser shows the app picker under the given title instead of sending straight to
    	// a default app.
    	activityHost.getProvider().getContext().startActivity(Intent.createChooser(intent, activityHost.getProvider().getContext().getResources().getText(Strings.shareChooserTitle)));
	}

}
