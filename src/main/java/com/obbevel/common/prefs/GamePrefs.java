/*
 * Stores per-game statistics, flags and user settings through a PrefsStore, building most keys as
 * "obbevel." + gameName + "." + suffix so that each game name gets its own values. The device id,
 * score name, score tab and remove-ads flag use fixed keys shared by every game. Counters follow a
 * read-then-write pattern: each increment reads the current value, 0 when absent, and stores it
 * plus one. The generic getInt, putInt, hasFlag and setFlag pass keys through unchanged, while
 * getString adds the game prefix.
 */
package com.obbevel.common.prefs;

import android.content.Context;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ads.VelcomDetector;
import com.obbevel.common.util.PrefsStore;

import java.util.UUID;

public final class GamePrefs {

	/**
	 * Backing store created from the context passed to the constructor; every accessor reads or
	 * writes through it.
	 */
	PrefsStore store;
	String gameName;

	public GamePrefs(Context context, String gameName) {

		store = new PrefsStore(context);
		this.gameName = gameName;
	}
	public final String getDeviceId() {

		// Shared across games; the first call creates a random UUID string and saves it, so later
		// calls return that same id.
		String deviceId = store.getString("obbevel.device.id", null);
		if (deviceId == null) {

			deviceId = UUID.randomUUID().toString();
			store.putString("obbevel.device.id", deviceId);
		}
		return deviceId;
	}

	public final int getSavedScore() {

		return store.getInt("obbevel." + gameName + ".savedScore", 0);
	}
	public final void setSavedScore(int savedScore) {

		store.putInt("obbevel." + gameName + ".savedScore", savedScore);
	}

	public final String getSavedAddon() {

		return store.getString("obbevel." + gameName + ".savedAddon", null);
	}
	public final void setSavedAddon(String addon) {

		store.putString("obbevel." + gameName + ".savedAddon", addon);
	}

	public final int getGlobalSavedScore() {

		return store.getInt("obbevel." + gameName + ".globalSavedScore", 0);
	}
	public final void setGlobalSavedScore(int savedScore) {

		store.putInt("obbevel." + gameName + ".globalSavedScore", savedScore);
	}

	public final int getTotalSavedScore() {

		return store.getInt("obbevel." + gameName + ".total.savedScore", 0);
	}
	public final void setTotalSavedScore(int savedScore) {

		store.putInt("obbevel." + gameName + ".total.savedScore", savedScore);
	}

	public final int getTotalGlobalSavedScore() {

		return store.getInt("obbevel." + gameName + ".total.globalSavedScore", 0);
	}
	public final void setTotalGlobalSavedScore(int savedScore) {

		store.putInt("obbevel." + gameName + ".total.globalSavedScore", savedScore);
	}

	public final int getTotalSavedGames() {

		return store.getInt("obbevel." + gameName + ".total.savedGames", 0);
	}
	public final void incrementTotalSavedGames() {

		store.putInt("obbevel." + gameName + ".total.savedGames", getTotalSavedGames() + 1);
	}

	public final String getScoreName() {

		return store.getString("obbevel.score.name", "");
	}
	public final boolean isBonusOpen() {

		// Reads the flag under the suffix bonusOpen3; openBonus sets the same key to true and
		// nothing in this class sets it back.
		return store.getBoolean("obbevel." + gameName + ".bonusOpen3");
	}
	public final void openBonus() {

		store.putBoolean("obbevel." + gameName + ".bonusOpen3", true);
	}
	public final void setScoreName(String scoreName) {

		store.putString("obbevel.score.name", scoreName);
	}

	public final void setScoreTab(String scoreTab) {

		store.putString("obbevel.score.tab", scoreTab);
	}
	public final String getScoreTab() {

		// Defaults to "classic" until setScoreTab stores another tab.
		return store.getString("obbevel.score.tab", "classic");
	}

	public final void incrementAdClicks() {

		int num = getAdClicks();
		store.putInt("obbevel." + gameName + ".adclicks", num + 1);
	}
	/**
	 * Private, so the ad-click count is only read here and by the two methods around it.
	 */
	private int getAdClicks() {

		return store.getInt("obbevel." + gameName + ".adclicks", 0);
	}

	public final boolean isAdFree() {

		// Checks the static activity flag, then the shared remove-ads key set by removeAds, then
		// the detector, then the click count; the first true result ends the check, and 100000 or
		// more recorded clicks also counts as ad-free.
		return ObbevelActivity.adsRemoved
				|| store.getBoolean("obbevel.bonus.removead")
				|| VelcomDetector.isVelcomDetected()
				|| getAdClicks() >= 100000;
	}

	public final int getInt(String key, int defaultValue) {

		// The key is used as given, without the game prefix.
		return store.getInt(key, defaultValue);
	}

	public final void putInt(String key, int value) {

		store.putInt(key, value);
	}

	public final boolean hasFlag(String key) {

		return store.getBoolean(key);
	}

	public final void setFlag(String key, boolean value) {

		store.putBoolean(key, value);
	}

	public final String getString(String key, String defaultValue) {

		// Unlike the other generic accessors, the key gets the game prefix: getString("x", d)
		// reads "obbevel." + gameName + ".x".
		return store.getString("obbevel." + gameName + "." + key, defaultValue);
	}

	public final void incrementGamesNum() {

		int gamesnum = store.getInt("obbevel." + gameName + ".gamesnum", 0);
		store.putInt("obbevel." + gameName + ".gamesnum", gamesnum + 1);
	}

	public final int getGamesNum() {

		return store.getInt("obbevel." + gameName + ".gamesnum", 0);
	}

	public final void removeAds() {

		store.putBoolean("obbevel.bonus.removead", true);
	}

	public final void incrementGameStarts() {

		int num = store.getInt("obbevel." + gameName + ".gamestarts", 0);
		store.putInt("obbevel." + gameName + ".gamestarts", num + 1);
	}

	public final int getGameStarts() {

		return store.getInt("obbevel." + gameName + ".gamestarts", 0);
	}

	public final void incrementStartAdShow() {

		int num = store.getInt("obbevel." + gameName + ".startadshow", 0);
		store.putInt("obbevel." + gameName + ".startadshow", num + 1);
	}

	public final int getStartAdShow() {

		return store.getInt("obbevel." + gameName + ".startadshow", 0);
	}
}
