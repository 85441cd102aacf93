/*
 * Exercises the score features against a local scores server run as a python process. Game over
 * updates the saved counts and best score and submits a record. Score screens list records best
 * first, and they show a no-connection row when the server can't be reached or no network is
 * active. The reward banner ranks a score among downloaded leaderboard values. Results arrive
 * asynchronously, so the helpers poll the server or run the main looper until they appear.
 */
package com.obbevel.common.scores;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.obbevel.common.BoardManager;
import com.obbevel.common.Strings;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.activity.base.ScoresTotalTab;
import com.obbevel.common.activity.base.SingleScoresTab;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.wordx.R;
import com.obbevel.wordx.ScoresTab;
import com.obbevel.wordx.Games;
import com.obbevel.wordx.WordX;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * These shadows let the framework's real tab code run, so the tab screens below can be built and
 * switched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScoresTest.RealTabActivity.class, ScoresTest.RealTabHost.class, ScoresTest.RealTabSpec.class})
public class ScoresTest {

	/** Android's own tab code instead of Robolectric's legacy fakes (their getTabWidget() is null). */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {}

	// Extending ShadowViewGroup with no overrides leaves TabHost's own methods in place.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	// An empty shadow, so TabSpec's real methods run.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}

	// Makes sure the scores server is listening before the game starts and can contact it.
	static WordX start() throws Exception {
		Games.startScoresServer();
		return Games.start();
	}

	// The second argument is the word count text that later ends the stored record.
	static void finish(WordX game, int score, String words) {
		BoardManager manager = new BoardManager(game);
		manager.addScore(score);
		game.stats.gameOver(manager, words);
	}

	/** Waits until the stand-in lists the record (score and word count) for this device. */
	static void awaitStored(GamePrefs prefs, int score, String words) throws Exception {
		// Example: score 4321 with words "5" must end a row as "43215", because rows joins value
		// and description with no separator.
		String want = score + words;
		// Polls up to 500 times, 20 ms apart, for about ten seconds before failing.
		for (int i = 0; i < 500; i++) {
			for (String row : rows(new ScoreRequest(prefs.getDeviceId(), DataProvider.getInstance().getGameName(), "classic").fetchRecords().getDocumentElement().getChildNodes()))
				if (row.startsWith("true") && row.endsWith(want)) return;
			Thread.sleep(20);
		}
		fail("record " + score + " not stored");
	}

	static List<String> rows(org.w3c.dom.NodeList records) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < records.getLength(); i++) {
			org.w3c.dom.Element r = (org.w3c.dom.Element) records.item(i);
			// Each row is the username's selected attribute, then recordvalue, then description,
			// joined with no separators.
			out.add(((org.w3c.dom.Element) r.getElementsByTagName("username").item(0)).getAttribute("selected")
					+ r.getElementsByTagName("recordvalue").item(0).getTextContent()
					+ r.getElementsByTagName("description").item(0).getTextContent());
		}
		return out;
	}

	/** The rows a score screen's current list shows, as "name|points|yellow", once loaded. */
	static List<String> shown(Activity screen) throws Exception {
		ScoreListView list = (ScoreListView) ((TabActivity) screen).getTabHost().getCurrentView();
		ListAdapter adapter = list.getAdapter();
		// The adapter fills asynchronously; up to 1000 rounds of sleeping and running the main
		// looper give it time, and a list still empty after that is returned empty.
		for (int i = 0; i < 1000 && adapter.getCount() == 0; i++) {
			Thread.sleep(10);
			Games.idle();
		}
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			LinearLayout row = (LinearLayout) adapter.getView(i, null, list);
			TextView name = row.findViewById(R.id.recordName);
			TextView points = row.findViewById(R.id.recordPoints);
			// The last field is true only when both name and points are drawn yellow.
			out.add(name.getText() + "|" + points.getText() + "|" + (name.getCurrentTextColor() == Color.YELLOW
					&& points.getCurrentTextColor() == Color.YELLOW));
		}
		return out;
	}

	@Test
	public void gameOverCountsKeepsBestAndStoresRecord() throws Exception {
		WordX game = start();
		GamePrefs prefs = game.prefs;
		// After two games the counts are 2, the total is 4321 + 1000 = 5321, and the best stays
		// 4321.
		finish(game, 4321, "5");
		finish(game, 1000, "2");
		assertEquals(2, prefs.getGamesNum());
		assertEquals(2, prefs.getTotalSavedGames());
		assertEquals(5321, prefs.getTotalSavedScore());
		assertEquals(4321, prefs.getSavedScore());
		awaitStored(prefs, 4321, "5");
		awaitStored(prefs, 1000, "2");
	}

	@Test
	public void scoreListsShowRecordsBestFirst() throws Exception {
		WordX game = start();
		// The rows below expect these two records to head the list, best first.
		finish(game, 9000001, "7");
		finish(game, 9000002, "12");
		awaitStored(game.prefs, 9000001, "7");
		awaitStored(game.prefs, 9000002, "12");
		List<String> rows = shown(Robolectric.buildActivity(ScoresTab.class).setup().get());
		// Row text is the rank, a dot, two spaces, an empty name, a newline, and then the label
		// with the word count.
		assertEquals("1.  \nWords: 12|9000002|true", rows.get(0));
		assertEquals("2.  \nWords: 7|9000001|true", rows.get(1));

		// The total screen takes the game name and its description label from extras; descMain
		// replaces "Words:", as the next row shows.
		Intent extras = new Intent().putExtra("gameName", DataProvider.getInstance().getGameName()).putExtra("descMain", "Letters");
		ScoresTotalTab total = Robolectric.buildActivity(ScoresTotalTab.class, extras).setup().get();
		assertEquals("1.  \nLetters 12|9000002|true", shown(total).get(0));
		// The second tab holds no records here, so it shows the no-records text with empty points
		// and no highlight.
		total.getTabHost().setCurrentTab(1);
		assertEquals(Arrays.asList(total.getString(Strings.noRecords) + "||false"), shown(total));

		// The single-score screen shows no description line, only the rank and an empty name.
		List<String> single = shown(Robolectric.buildActivity(SingleScoresTab.class).setup().get());
		assertEquals(Arrays.asList("1.  |9000002|true", "2.  |9000001|true"), single.subList(0, 2));
	}

	@Test
	public void listsShowNoConnectionRow() throws Exception {
		Games.startScoresServer();
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		String noConnection = app.getString(Strings.noConnection) + "||false";
		// Points the proxy at a port that was opened and then closed, so connections fail; the old
		// setting is put back afterwards.
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		}
		try {
			assertEquals(Arrays.asList(noConnection), shown(Robolectric.buildActivity(ScoresTab.class).setup().get()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// With no active network at all, the same single row appears.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(Arrays.asList(noConnection), shown(Robolectric.buildActivity(ScoresTab.class).setup().get()));
	}

	@Test
	public void rewardBannerShowsPlaceAndFlips() throws Exception {
		// Keeps the vector held before start, so the loop can tell when the game has replaced it
		// with a fresh download.
		Vector before = Leaderboard.scores;
		WordX game = start();
		for (int i = 0; i < 1000 && Leaderboard.scores == before; i++) {
			Thread.sleep(10);
			Games.idle();
		}
		for (int score : new int[] {300, 100, 200}) {
			// Three scores for the game name bannertest, each of which submit must report as
			// stored.
			assertTrue(new ScoreRequest("bannertest", "classic", "dev", "", score, null).submit());
		}
		// With this game name the reloaded leaderboard holds exactly the three scores, in
		// ascending order.
		DataProvider.initInstance(game, "bannertest");
		RewardBanner banner = new RewardBanner(480);
		banner.attach(new LinearLayout(game), 0, 200, 100);
		for (int i = 0; i < 1000 && Leaderboard.scores.size() != 3; i++) {
			Thread.sleep(10);
			Games.idle();
		}
		assertEquals(Arrays.asList(100, 200, 300), Leaderboard.scores);
		assertNotNull(Games.text(banner.flipper, game.getString(Strings.scoreTitle)));
		TextView bonus = (TextView) banner.flipper.getChildAt(1);
		// Before any score is set, the place reads as a dash.
		assertEquals("Place - ", bonus.getText().toString());
		// 250 lies between 200 and 300, so it ranks second and the flipper moves to the place
		// view, child 1; 260 leaves it there.
		banner.setScore(250);
		assertEquals("Place 2 ", bonus.getText().toString());
		assertEquals(1, banner.flipper.getDisplayedChild());
		banner.setScore(260);
		assertEquals(1, banner.flipper.getDisplayedChild());
		// Reaching the top score, 300, ranks first and flips back to child 0; a click on that
		// child shows child 1 again.
		banner.setScore(300);
		assertEquals("Place 1 ", bonus.getText().toString());
		assertEquals(0, banner.flipper.getDisplayedChild());
		banner.flipper.getChildAt(0).performClick();
		assertEquals(1, banner.flipper.getDisplayedChild());
	}

	@Test
	public void bonusLevelsAndRowText() throws Exception {
		// With scores 100, 200 and 300, a zero score gets 0, 99 (below all) gets 4, 100 gets 3,
		// and 301 (above all) gets 1.
		Leaderboard.scores = new Vector(Arrays.asList(100, 200, 300));
		assertEquals(0, Leaderboard.getBonusForScore(0));
		assertEquals(4, Leaderboard.getBonusForScore(99));
		assertEquals(3, Leaderboard.getBonusForScore(100));
		assertEquals(1, Leaderboard.getBonusForScore(301));
		Leaderboard.scores = new Vector();
		// 108 scores from 10 to 1080 pin the larger bonus values given to low scores.
		for (int i = 1; i <= 108; i++) Leaderboard.scores.add(i * 10);
		assertEquals(1000000000, Leaderboard.getBonusForScore(5));
		assertEquals(500, Leaderboard.getBonusForScore(75));
		assertEquals(200, Leaderboard.getBonusForScore(85));
		assertEquals(100, Leaderboard.getBonusForScore(95));

		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ScoreListView list = new ScoreListView(app, "x", "classic", "dev", "Words:");
		// The description " 12+ " shows as "Words: 12", so it is cleaned up before display; a
		// false flag leaves the name unhighlighted.
		TextView name = new ScoreRowView(list, app, "3", "Ann", "50", false, " 12+ ").findViewById(R.id.recordName);
		assertEquals("3.  Ann\nWords: 12", name.getText().toString());
		assertNotEquals(Color.YELLOW, name.getCurrentTextColor());
		// An empty rank shows the name alone, with no rank prefix and no description line.
		name = new ScoreRowView(list, app, "", "none", "", false, "9").findViewById(R.id.recordName);
		assertEquals("none", name.getText().toString());
		// A list built without a label shows only the rank and the name.
		name = new ScoreRowView(new ScoreListView(app, "x", "classic", "dev"), app, "3", "Ann", "50", true, "9").findViewById(R.id.recordName);
		assertEquals("3.  Ann", name.getText().toString());
	}
}
