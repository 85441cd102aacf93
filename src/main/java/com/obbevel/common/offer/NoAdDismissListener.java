/*
 * Handles the skip button of the no-ads offer dialog. It logs a NOAD REJECT feature event with
 * value 0 and then dismisses the dialog it was built with.
 */
package com.obbevel.common.offer;

import android.app.Dialog;
import android.view.View;

import com.obbevel.common.tracking.TrackAction;
import com.obbevel.common.tracking.TrackCategory;
import com.obbevel.common.tracking.TrackLabel;
import com.obbevel.common.tracking.Tracker;

final class NoAdDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	NoAdDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		Tracker.getInstance().trackEvent(TrackCategory.FEATURE, TrackAction.NOAD, TrackLabel.REJECT, 0);
		dialog.dismiss();
	}

}
