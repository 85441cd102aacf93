/*
 * Handles the skip button of the rate offer. It logs a RATE OFFER event with value 0, where the
 * accept button logs 1, and then dismisses the dialog.
 */
package com.obbevel.common.offer;

import android.app.Dialog;
import android.view.View;

import com.obbevel.common.tracking.TrackAction;
import com.obbevel.common.tracking.TrackCategory;
import com.obbevel.common.tracking.TrackLabel;
import com.obbevel.common.tracking.Tracker;

final class RateDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	RateDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		Tracker.getInstance().trackEvent(TrackCategory.FEATURE, TrackAction.RATE, TrackLabel.OFFER, 0);
		dialog.dismiss();
	}

}
