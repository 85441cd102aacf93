/*
 * Removes ads once the user has accepted an offer to install another game and that game is found
 * installed. On success it turns ads off in GamePrefs and reports the event on a new thread
 * through AdStatReporter.
 */
package com.obbevel.common.ads;

import android.content.pm.PackageInfo;
import android.os.Handler;

import com.obbevel.common.GameHost;
import com.obbevel.common.prefs.GamePrefs;

import java.util.List;

public final class RemoveAdChecker {

	GamePrefs settings;
	GameHost contextSource;
	Handler handler = new Handler();

	public RemoveAdChecker(GamePrefs settings, GameHost contextSource) {
		this.settings = settings;
		this.contextSource = contextSource;
	}

	// returns:
	// true if the offered game is installed and ads were removed
	// false otherwise
	public boolean startRemoveAdDownload() {
		if ( settings == null ) return false;
		
		// All three must hold: the offer was loaded, the user accepted it, and ads are not already
		// off; otherwise it returns false without scanning packages.
		if ( !settings.hasFlag("removeaddownloadloaded") ||
			 !settings.hasFlag("removeaddownload_accepted") ||
			  settings.isAdFree() ) return false;
		
		RemoveAdConfig cfg = RemoveAdConfig.create(settings);

		if ( isPackageInstalled(cfg.gameId) ) {
			settings.removeAds();

			new Thread(new AdStatReporter(this, cfg)).start();

			return true;
		}

		return false;
	}

	private boolean isPackageInstalled(String packageName) {
		try {
			// Scans every installed package for an exact name match; any exception from the
			// package manager counts as not installed.
			List<PackageInfo> packs = contextSource.getContext().getPackageManager().getInstalledPackages(0);
			if ( packs != null ) {
				for (PackageInfo pInfo : packs) {
					if ( pInfo.packageName.equals(packageName)  ) return true;
				}
			}
		} catch (Exception e) {
			// ignore
		}
		
		return false;
	}
}
