/*
 * Holds one process-wide pair of game host and game name that screens read through getInstance.
 * initInstance must run first, or getInstance throws IllegalStateException, and a later
 * initInstance replaces the held pair.
 */
package com.obbevel.common.activity;

import com.obbevel.common.GameHost;

public final class DataProvider {
	private String gameName;
	private GameHost provider;
	static DataProvider instance = null;

	private DataProvider(GameHost provider, String gameName) {
		this.provider = provider;
		this.gameName = gameName;
	}

	public static DataProvider getInstance() {
		if ( instance == null ) throw new IllegalStateException("Data provider not instanciated. Call initInstance from your main activity.");
		return instance;
	}

	public static void initInstance(GameHost provider, String gameName) {
		instance = new DataProvider(provider, gameName);
	}
	
	public final String getGameName() {
		return gameName;
	}
	
	public final GameHost getProvider() {
		return provider;
	}
}
