package com.obbevel.common.toast;

import android.widget.PopupWindow;

/**
 * Closes the popup when its time is up, if it is still showing.
 */
final class DismissTask implements Runnable {

	private final PopupWindow popup;

	DismissTask(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		// The popup may already be closed, so it is dismissed only while still showing.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
