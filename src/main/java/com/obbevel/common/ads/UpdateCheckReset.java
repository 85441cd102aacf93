/*
 * Sets the "updatechecked" flag in GamePrefs back to false; when built with null preferences,
 * resetUpdateChecked does nothing.
 */
package com.obbevel.common.ads;

import android.os.Handler;

import com.obbevel.common.GameHost;
import com.obbevel.common.prefs.GamePrefs;

public final class UpdateCheckReset {

	GamePrefs settings;
	GameHost contextSource;
	Handler handler = new Handler();

	public UpdateCheckReset(GamePrefs settings, GameHost contextSource) {
		this.settings = settings;
		this.contextSource = contextSource;
	}

	public void resetUpdateChecked() {
		if ( settings != null ) settings.setFlag("updatechecked", false);
	}
}
