package com.obbevel.common.toast;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch that reaches the popup.
 */
final class TouchBlocker implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks every event as handled, so the view's own touch handling never
		// runs.
		return true;
	}
}
