/*
 * Drives WordX through the base activity's features: the options menu and its opening after the
 * first start, settings, the quit dialog, saving and sending crash reports, the message popup, the
 * help and about dialogs, and touch mapping. Dialogs, started intents and popups are read through
 * Robolectric shadows. Games helpers advance the main looper to run delayed work. Static flags are
 * reset before each test so one test's values can't carry into the next.
 */
package com.obbevel.wordx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevel.common.MenuIcons;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.base.Settings;
import com.obbevel.common.crash.CrashReporter;
import com.obbevel.common.game.Board;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.sound.MusicController;
import com.obbevel.common.ui.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The base activity's menu, settings, quit, crash reports, popups and dialogs, as WordX runs them. */
@RunWith(RobolectricTestRunner.class)
public class ObbevelActivityTest {

	/**
	 * isPaidVersion starts as true here, yet the first test finds it false after start, so
	 * starting the game sets it.
	 */
	@Before
	public void reset() {
		ObbevelActivity.skipStartDialog = false;
		ObbevelActivity.isPaidVersion = true;
	}

	/**
	 * Clears recorded dialogs, clicks the item by id, runs pending looper tasks, and returns the
	 * dialog the click opened, or null.
	 */
	private static Dialog menu(WordX game, int id) {
		ShadowDialog.reset();
		assertTrue(shadowOf(game).clickMenuItem(id));
		Games.idle();
		return ShadowDialog.getLatestDialog();
	}

	private static String title(Dialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/**
	 * Finds the view in the dialog's window that shows exactly this label and clicks it.
	 */
	private static void click(Dialog dialog, String label) {
		Games.text(dialog.getWindow().getDecorView(), label).performClick();
		Games.idle();
	}

	@Test
	public void menuHoldsItsItemsAndOpensOnceAfterTheFirstStart() throws Exception {
		WordX game = Games.start();
		// In the free build, optionsMenuOpened stays false at start and becomes true only after
		// three seconds of looper time.
		assertFalse(ObbevelActivity.isPaidVersion);
		assertFalse(game.optionsMenuOpened);
		Games.wait(3000);
		assertTrue(game.optionsMenuOpened);
		RoboMenu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		// Items use ids 300 to 308 in this order, each with the matching MenuIcons resource.
		String[] titles = {"New game", "Scores", "Help", "Settings", "Sound on/off", "About", "More games", "Quit",
				"Full version"};
		int[] icons = {MenuIcons.menuItem300, MenuIcons.menuItem301, MenuIcons.menuItem302, MenuIcons.menuItem303,
				MenuIcons.menuItem304, MenuIcons.menuItem305, MenuIcons.menuItem306, MenuIcons.menuItem307,
				MenuIcons.menuItem308};
		assertEquals(9, menu.size());
		for (int i = 0; i < 9; i++) {
			MenuItem item = menu.findItem(300 + i);
			assertEquals(titles[i], item.getTitle().toString());
			assertEquals(icons[i], shadowOf(item.getIcon()).getCreatedFromResId());
		}
		// A second start does not open the menu again, even after four seconds.
		WordX again = Games.start();
		Games.wait(4000);
		assertFalse(again.optionsMenuOpened);
	}

	@Test
	public void menuItemsDoWhatTheyName() throws Exception {
		WordX game = Games.start();
		// A tap on the top-left cell and five seconds of delayed work give a positive score, which
		// New game must then reset.
		Games.tap(game, 0, 0);
		Games.wait(5000);
		Board old = game.board;
		assertTrue(game.manager.getScore() > 0);
		// Item 300 replaces the board, zeroes the score and word count, and leaves cell 0,0 empty.
		menu(game, 300);
		assertNotSame(old, game.board);
		assertEquals(0, game.manager.getScore());
		assertEquals(0, game.words);
		assertEquals(game.getEmptyBallType(), game.board.getTile(0, 0).getType());
		menu(game, 301);
		assertEquals("com.obbevel.wordx.ScoresTab", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Help", title(menu(game, 302)));
		menu(game, 303);
		assertEquals(Settings.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Item 304 toggles the stored sound preference, first off and then on.
		menu(game, 304);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("obbevel.sound", true));
		menu(game, 304);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("obbevel.sound", false));
		assertEquals("About", title(menu(game, 305)));
		Dialog more = menu(game, 306);
		assertEquals("More games", title(more));
		// The More games dialog holds the popup holder's view two levels inside a panel; panel
		// child 2 opens a link with target=home.
		View ad = game.popupHolder.getView();
		assertNotNull(ad.getParent());
		ViewGroup panel = (ViewGroup) ad.getParent().getParent();
		panel.getChildAt(2).performClick();
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().contains("target=home"));
		// Closing the dialog also detaches the popup view, which is attached again when the dialog
		// reopens.
		click(more, "Close");
		assertFalse(more.isShowing());
		assertNull(ad.getParent());
		more = menu(game, 306);
		panel = (ViewGroup) game.popupHolder.getView().getParent().getParent();
		View front = panel.getChildAt(1);
		// Clicking child 1 starts a link with front=1, closes the dialog and detaches that child.
		front.performClick();
		Games.idle();
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().contains("front=1"));
		assertFalse(more.isShowing());
		assertNull(front.getParent());
		assertEquals("Quit the game?", title(menu(game, 307)));
		// Item 308 opens a store view intent for the full version's package id.
		menu(game, 308);
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.obbevel.wordx.full", store.getDataString());
	}

	@Test
	public void settingsShowNameAndSoundAndTheNameIsWhatGamePrefsRead() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(((CheckBoxPreference) settings.findPreference("obbevel.sound")).isChecked());
		((EditTextPreference) settings.findPreference("obbevel.score.name")).setText("Ann");
		assertEquals("Ann", new GamePrefs(settings, "wordxen").getScoreName());
	}

	@Test
	public void quitYesFinishesAndStopsMusicNoOnlyCloses() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// Every source gets default media info so players can start, and each created player is
		// collected; the last one is the game's music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Releasing the controller first makes the game create a new player, which the listener
		// captures.
		MusicController.release();
		WordX game = Games.start();
		MediaPlayer music = players.get(players.size() - 1);
		assertTrue(music.isPlaying());
		// Back key down then up opens the quit dialog. No closes it and the music stays started;
		// Yes finishes the activity, and the music leaves the started state.
		for (String answer : new String[] {"No", "Yes"}) {
			ShadowDialog.reset();
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			Dialog quit = ShadowDialog.getLatestDialog();
			assertEquals("Quit the game?", title(quit));
			click(quit, answer);
			assertFalse(quit.isShowing());
			assertEquals(answer.equals("Yes"), game.isFinishing());
			assertEquals(answer.equals("No"), shadowOf(music).getState() == ShadowMediaPlayer.State.STARTED);
		}
	}

	private static void crash(String message) {
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(message));
	}

	@Test
	public void crashIsSavedThenOfferedToClearOrSend() throws Exception {
		// The test's handler only counts calls. Two crashes giving 2 shows that the handler
		// installed at game start saves each report and then passes the exception on.
		int[] passed = {0};
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0]++);
		WordX game = Games.start();
		// One crash leaves one .stacktrace file in the files directory, and the file holds the
		// message.
		crash("first");
		File[] files = game.getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
		assertEquals(1, files.length);
		assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("first"));
		ShadowAlertDialog.reset();
		// Starting again finds the saved report and asks about it; the negative button deletes it.
		game = Games.start();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error report", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Games.idle();
		assertEquals(0, game.getFilesDir().list((dir, name) -> name.endsWith(".stacktrace")).length);
		crash("second");
		assertEquals(2, passed[0]);
		// Initialising the reporter again raises the dialog for the second crash. The positive
		// button sends the report as mail text through a chooser and deletes the file.
		CrashReporter.getInstance().init(game);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Games.idle();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("second"));
		assertEquals(0, game.getFilesDir().list((dir, name) -> name.endsWith(".stacktrace")).length);
	}

	@Test
	public void messagePopupCarriesTheTextIgnoresTouchesAndGoesAfterItsDelay() throws Exception {
		WordX game = Games.start();
		// The popup takes no touches; it is still up at 1400 ms and gone by 1600 ms.
		game.showMessage("+12", false);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertFalse(popup.isTouchable());
		TextView message = (TextView) popup.getContentView();
		assertEquals("MessageView", message.getClass().getSimpleName());
		assertEquals("+12", message.getText().toString());
		Games.wait(1400);
		assertTrue(popup.isShowing());
		Games.wait(200);
		assertFalse(popup.isShowing());
	}

	@Test
	public void helpDialogAtStartAndAboutDialog() throws Exception {
		WordX game = Games.start();
		// With skipStartDialog reset to false, the help dialog opens on its own at start;
		// DialogHelper.showDialog then opens About.
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals("Help", title(help));
		assertNotNull(Games.text(help.getWindow().getDecorView(), game.getString(R.string.help_text)));
		DialogHelper.showDialog(game);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("About", title(about));
		assertNotNull(Games.text(about.getWindow().getDecorView(), game.getString(R.string.about_text)));
	}

	@Test
	public void touchOutsideTheGridHitsNoCell() throws Exception {
		WordX game = Games.start();
		long now = SystemClock.uptimeMillis();
		// A down event at -5,-5, above and left of the grid, maps to row -1 and column -1.
		MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -5, -5, 0);
		assertEquals(-1, game.getTouchRow(outside, Games.grid(game), game.board));
		assertEquals(-1, game.getTouchColumn(outside, Games.grid(game), game.board));
	}
}
