/*
 * Snapshot of the remove-ads offer; create reads each field from its "removeaddownload_"
 * preference key and falls back to a fixed default when the key is absent.
 */
package com.obbevel.common.ads;

import com.obbevel.common.prefs.GamePrefs;

public final class RemoveAdConfig {
	
	String market;
	/**
	 * Package name of the offered game; RemoveAdChecker looks it up among installed packages and
	 * AdStatReporter sends it as the count parameter.
	 */
	String gameId;
	String gameName;
	int offerFreq;
	
	private RemoveAdConfig(String market, String gameId, String gameName, int offerFreq) {
		this.market = market;
		this.gameId = gameId;
		this.gameName = gameName;
		this.offerFreq = offerFreq;
	}
	
	@Override
	public String toString() {
		return "[market="+market+" gameID="+gameId+" gameName="+gameName+" offerFreq="+offerFreq+"]"; 
	}
	
	
	public static RemoveAdConfig create(GamePrefs settings) {
		return new RemoveAdConfig(
				settings.getString("removeaddownload_market", "google"),
				settings.getString("removeaddownload_gameid", "com.obbevel.quadris"),
				settings.getString("removeaddownload_gamename", "Quadris"),
				settings.getInt("removeaddownload_freq", 1) );
	}
}
