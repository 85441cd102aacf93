/*
 * Runnable that sends one HTTP GET to a statistics endpoint with the country, this app's package
 * name and the offered game id as query parameters.
 */
package com.obbevel.common.ads;

import java.net.HttpURLConnection;
import java.net.URL;

final class AdStatReporter implements Runnable {
	private final RemoveAdConfig config;
	final RemoveAdChecker owner;

	AdStatReporter(RemoveAdChecker owner, RemoveAdConfig config) {
		this.owner = owner;
		this.config = config;
	}
	
	@Override
	public void run() {
		HttpURLConnection urlConnection = null;
		try {
			URL url2 = new URL("http://games.example/wp-content/advert/info/adstat.php?country="+AdBanner.getCountry(owner.contextSource.getContext())+"&game="+owner.contextSource.getContext().getPackageName()+"&count="+config.gameId);
			urlConnection = (HttpURLConnection)url2.openConnection();
			
			urlConnection.setDoInput(true);
			urlConnection.connect();
			
			// Opening the input stream is what completes the request; its content is never read.
			urlConnection.getInputStream();
			urlConnection.disconnect();
	        
		} catch (Exception e) {
			System.out.println("Read stream err: "+e.getMessage());
		} finally {
			// Runs whether or not the request succeeded; the empty catch absorbs any failure from
			// this second disconnect.
			try {
				urlConnection.disconnect();
			} catch (Exception e) {
			}
		}
	}
}
