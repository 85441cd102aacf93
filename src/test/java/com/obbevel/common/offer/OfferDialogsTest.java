/*
 * Checks the end-of-game offer dialogs: which finished games raise one, what each accept button
 * launches, which preference flag it sets, and which tracking events accept and skip record. A
 * second test checks hasOffer against showOffer, game by game. Both compare ShadowDialog's latest
 * dialog before and after a call to tell whether a new one appeared.
 */
package com.obbevel.common.offer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.obbevel.common.BoardManager;
import com.obbevel.common.GameHost;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.tracking.Tracker;
import com.obbevel.wordx.R;
import com.obbevel.wordx.Games;
import com.obbevel.wordx.WordX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferDialogsTest {

	/**
	 * Bare activity that serves as a GameHost, so DataProvider and GamePrefs can be set up without
	 * starting the full game.
	 */
	public static class Host extends Activity implements GameHost {
		public Context getContext() { return this; }
		public void showMessage(String s, boolean flag) {}
		public void setSoundEnabled(boolean flag) {}
		public Typeface getTypeface() { return null; }
		public String getLabel() { return "com.obbevel.wordx.full"; }
	}

	/**
	 * Clicks the button and returns the next activity the game started, or null if it started
	 * none; the shadow hands out each started intent only once.
	 */
	static Intent accept(WordX game, Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		return shadowOf(game).getNextStartedActivity();
	}

	static void skip(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offersShowOnceAfterTheirGames() throws Exception {
		WordX game = Games.start();
		// Clears earlier events so the final list holds only what the three dialogs record.
		Tracker.getInstance().events.clear();
		List<Integer> at = new ArrayList<>();
		List<Dialog> dialogs = new ArrayList<>();
		// Plays 18 games scoring 10, 20, ... 180 and notes the game numbers at which a new dialog
		// appears; the share text later quotes the last score, 180.
		for (int n = 1; n <= 18; n++) {
			Dialog before = ShadowDialog.getLatestDialog();
			BoardManager manager = new BoardManager(game);
			manager.addScore(n * 10);
			game.stats.gameOver(manager, "1");
			if (ShadowDialog.getLatestDialog() != before) {
				at.add(n);
				dialogs.add(ShadowDialog.getLatestDialog());
			}
		}
		// Offers come at games 2, 9 and 14 as no-ads, rate and share, which matches dialog indexes
		// 0, 1 and 2 below.
		assertEquals(Arrays.asList(2, 9, 14), at);
		GamePrefs prefs = game.prefs;

		Intent store = accept(game, dialogs.get(0), R.id.noAdsButton);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("com.obbevel.wordx.full", store.getData().getQueryParameter("id"));
		assertTrue(prefs.hasFlag("noadsoffer"));
		skip(dialogs.get(0), R.id.noAdsSkipButton);

		Intent rate = accept(game, dialogs.get(1), R.id.rateButton);
		assertEquals("com.obbevel.wordx", rate.getData().getQueryParameter("id"));
		assertTrue(prefs.hasFlag("gamerate"));
		skip(dialogs.get(1), R.id.rateSkipButton);

		Intent chooser = accept(game, dialogs.get(2), R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(game.getString(R.string.share_message, "WordX", 180, "com.obbevel.wordx"),
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(prefs.hasFlag("sharegame"));
		skip(dialogs.get(2), R.id.shareSkipButton);

		// Each accept and each skip adds one event, in click order.
		assertEquals(Arrays.asList("FEATURE/NOAD/ACCEPT/10", "FEATURE/NOAD/REJECT/0", "FEATURE/RATE/OFFER/1",
				"FEATURE/RATE/OFFER/0", "FEATURE/REFER/OFFER/1", "FEATURE/REFER/OFFER/0"), Tracker.getInstance().events);
	}

	@Test
	public void hasOfferAgreesWithShowOffer() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		DataProvider.initInstance(host, "x");
		GamePrefs prefs = new GamePrefs(host, "x");
		// The paid flag is static, so it is restored in finally whatever the asserts do.
		boolean paid = ObbevelActivity.isPaidVersion;
		try {
			ObbevelActivity.isPaidVersion = true;
			prefs.incrementGamesNum();
			prefs.incrementGamesNum();
			assertFalse(OfferDialogs.hasOffer(prefs));
			OfferDialogs.showOffer(prefs);
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			ObbevelActivity.isPaidVersion = paid;
		}
		// For counts from 2 to 28 games, hasOffer must answer exactly as showOffer acts; the
		// message names the count that fails.
		for (int n = 2; n <= 28; n++) {
			Dialog before = ShadowDialog.getLatestDialog();
			boolean has = OfferDialogs.hasOffer(prefs);
			OfferDialogs.showOffer(prefs);
			assertEquals("game " + n, has, ShadowDialog.getLatestDialog() != before);
			prefs.incrementGamesNum();
		}
	}
}
