/*
 * Tests WordX in English by driving it through taps, drags, menu items and the undo button, then
 * checking the board, slots, score, popups and word count. Static helpers set up fixed positions:
 * put writes letter tiles, setLeft fixes the next letter, and playCat spells "cat" on row 0. Other
 * helpers read back popup text, private fields, empty cells and the flipper's word count. Most
 * tests wait 5000 ms after a word-making tap, because words are only scored and cleared after that
 * delay. WordXRuTest reuses launch, popupText and empty.
 */
package com.obbevel.wordx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.game.BallTile;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Tile;
import com.obbevel.common.sound.MusicController;
import com.obbevel.wordx.figure.Dictionary;
import com.obbevel.wordx.figure.Figure;
import com.obbevel.wordx.figure.LetterGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WordXTest {

	/**
	 * This runs both before and after each test, so the static start-dialog flag and the shared
	 * music player never carry over from one test to the next.
	 */
	@Before
	@After
	public void reset() {
		ObbevelActivity.skipStartDialog = false;
		MusicController.release();
	}

	/** Puts letter tiles (row-major string, '.' keeps the cell) on the board. */
	static void put(WordX game, String rows) {
		// Each '/' starts the next row and each character is a column. For example, "./././cat"
		// fills only row 3 with C, A, T, and cells past the end of a short row are left as they
		// were.
		String[] r = rows.split("/");
		for (int i = 0; i < r.length; i++) {
			for (int j = 0; j < r[i].length(); j++) {
				char ch = r[i].charAt(j);
				if (ch != '.') {
					// The letter's type name comes from the uppercase character, so 'c' gives
					// LETTER_C.
					game.board.setTile(i, j, new BallTile(game, game.manager, i, j,
							BallType.fromName("LETTER_" + Character.toUpperCase(ch)), BallType.BALL_0));
				}
			}
		}
		// The refresh and short wait let the board show the new tiles before a test taps or drags
		// on them.
		game.refreshBoard();
		Games.wait(100);
	}

	static void setLeft(WordX game, String letter) {
		game.left = Figure.fromName("LETTER_" + letter);
	}

	static String popupText() {
		// The text is read from the latest popup the application showed, so after a wait it may be
		// a later popup than the word itself.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p == null ? null : ((TextView) p.getContentView()).getText().toString();
	}

	static Object field(Object o, Class<?> c, String name) throws Exception {
		// The field must be declared on c itself, not inherited; pass null as o to read a static
		// field such as MusicController's player.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static boolean empty(WordX game, int r, int c) {
		Tile t = game.board.getTile(r, c);
		// A cell counts as empty only when its tile is BALL_0 and is neither highlighted nor
		// locked, so a cleared cell still being animated does not pass.
		return t.getType() == BallType.BALL_0 && !t.isHighlighted() && !t.isLocked();
	}

	/** "ca" on row 0 and T in the left slot; the tap at (0,2) spells "cat". */
	static void playCat(WordX game) {
		put(game, "ca");
		setLeft(game, "T");
		Games.tap(game, 0, 2);
	}

	static String wordCount(WordX game) {
		// Child 1 of the flipper is the word-count text; child 0 is what a click flips away from.
		return ((TextView) game.flipper.getChildAt(1)).getText().toString();
	}

	/** Starts WordX as Games.start() does, checking the label shown while the words load. */
	static WordX launch(int label) throws InterruptedException {
		// Only onCreate runs here, so the label image is checked while the words are still
		// loading.
		ActivityController<WordX> controller = Robolectric.buildActivity(WordX.class).create();
		WordX game = controller.get();
		ImageView image = (ImageView) ((LinearLayout) game.findViewById(R.id.l2)).getChildAt(0);
		assertSame(game.cache.getBitmapDrawable(label), image.getDrawable());
		// After the remaining lifecycle steps run and the game is awaited, the label must be gone
		// from its layout.
		Games.await(controller.start().postCreate(null).resume().visible().get());
		assertNull(image.getParent());
		return game;
	}

	@Test
	public void startShowsEmptyBoardSlotsLabelAndHelp() throws Exception {
		WordX game = launch(R.drawable.label_eng);
		// The board is 6 rows by 5 columns, and every cell must start empty.
		assertEquals(6, game.board.getRows());
		assertEquals(5, game.board.getCols());
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 5; c++) {
				assertTrue(empty(game, r, c));
			}
		}
		// The tile at (0,0) is the grid's first child, so board tiles are the views shown in the
		// grid.
		assertSame(game.board.getTile(0, 0), Games.grid(game).getChildAt(0));
		for (LinearLayout slot : new LinearLayout[] {game.leftPanel, game.middlePanel, game.rightPanel}) {
			assertEquals(1, slot.getChildCount());
		}
		for (Figure f : new Figure[] {game.left, game.middle, game.right}) {
			// English slots hold only the single letters A to Z.
			assertTrue(f.getLetter().name().matches("LETTER_[A-Z]"));
		}
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(game.getString(R.string.help), shadowOf(help).getTitle().toString());
		assertNotNull(Games.text(help.getWindow().getDecorView(), game.getString(R.string.help_text)));
		assertEquals("wordxen", DataProvider.getInstance().getGameName());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(game).getInt("obbevel.wordxen.gamestarts", 0));
		assertNotNull(game.stats);
		assertNotNull(game.adBanner);

		// With the skip flag set, a second start shows no new dialog, so the latest dialog is
		// still the first help.
		ObbevelActivity.skipStartDialog = true;
		Games.start();
		assertSame(help, ShadowDialog.getLatestDialog());
	}

	@Test
	public void tapPutsLeftLetterAndShiftsSlots() throws Exception {
		WordX game = Games.start();
		BallType left = game.left.getLetter(), middle = game.middle.getLetter(), right = game.right.getLetter();
		View leftView = game.leftPanel.getChildAt(0);
		// The tap places the left letter, the middle and right letters move one slot left, and the
		// left panel gets a new view.
		Games.tap(game, 3, 2);
		assertEquals(left, game.board.getTile(3, 2).getType());
		assertEquals(middle, game.left.getLetter());
		assertEquals(right, game.middle.getLetter());
		assertNotSame(leftView, game.leftPanel.getChildAt(0));
		// A placement that makes no word still scores 1, the move cost.
		assertEquals(1, game.manager.getScore());
		assertNotNull(Games.text(game.mainLayout, "1"));
		assertTrue(game.canCancel);
		assertSame(game.cache.getBitmapDrawable(R.drawable.undo), game.cancel.getDrawable());
	}

	/**
	 * The popup first shows the word in capitals; after the wait it shows "+10", the word's points
	 * without the move cost.
	 */
	@Test
	public void tapCompletingWordShowsAndClearsIt() throws Exception {
		WordX game = Games.start();
		assertTrue(Dictionary.isWord("cat"));
		playCat(game);
		assertEquals("CAT", popupText());
		Games.wait(5000);
		assertEquals("+10", popupText());
		for (int c = 0; c < 3; c++) {
			assertTrue(empty(game, 0, c));
		}
		// (3+1+1) x2 for three letters, + MOVE_COST
		assertEquals(11, game.manager.getScore());
		assertNotNull(Games.text(game.mainLayout, "11"));
		assertEquals(1, game.words);
		assertEquals(game.getString(R.string.words_no, 1), wordCount(game));
	}

	@Test
	public void dragMarksLettersAndLeavesThemOutOfWords() throws Exception {
		WordX game = Games.start();
		// Row 3 spells "cat" and row 5 spells "act"; only row 3's C and A are dragged over.
		put(game, "./././cat/./act");
		Games.touch(game, MotionEvent.ACTION_DOWN, 3, 0);
		Games.touch(game, MotionEvent.ACTION_MOVE, 3, 1);
		Games.touch(game, MotionEvent.ACTION_UP, 3, 1);
		for (int c = 0; c < 2; c++) {
			Tile t = game.board.getTile(3, c);
			assertTrue(t.isHighlighted());
			// A marked tile swaps its drawable for the BALL_1 piece, read here from Tile's private
			// field.
			assertSame(game.cache.getPieceDrawable(BallType.BALL_1), field(t, Tile.class, "drawable"));
		}
		Games.wait(5000);
		// Only "act" on row 5 counts and is cleared; marked letters stay out of words, so C and T
		// stay in row 3.
		assertEquals(1, game.words);
		assertTrue(empty(game, 5, 0));
		assertEquals(BallType.LETTER_T, game.board.getTile(3, 2).getType());
		assertEquals(BallType.LETTER_C, game.board.getTile(3, 0).getType());
	}

	@Test
	public void undoRestoresBoardScoreWordsAndSlots() throws Exception {
		WordX game = Games.start();
		// The empty tile object is kept so undo can be shown to put back the same instance, not an
		// equal one.
		Tile empty = game.board.getTile(0, 2);
		BallType middle = game.middle.getLetter(), right = game.right.getLetter();
		playCat(game);
		Tile c = game.board.getTile(0, 0);
		Games.wait(5000);
		// The left slot is changed after the move, so undo is seen to restore the T held before
		// the move, not just the current letter.
		setLeft(game, "Z");
		game.cancel.performClick();
		assertSame(c, game.board.getTile(0, 0));
		assertEquals(BallType.LETTER_A, game.board.getTile(0, 1).getType());
		assertSame(empty, game.board.getTile(0, 2));
		assertEquals(0, game.manager.getScore());
		assertNotNull(Games.text(game.mainLayout, "0"));
		assertEquals(0, game.words);
		assertEquals(game.getString(R.string.words_no, 0), wordCount(game));
		assertEquals(BallType.LETTER_T, game.left.getLetter());
		assertEquals(middle, game.middle.getLetter());
		assertEquals(right, game.right.getLetter());
		assertFalse(game.canCancel);
		// With nothing left to undo, the cancel button shows the transparent drawable instead of
		// the undo icon.
		assertSame(game.cache.getBitmapDrawable(R.drawable.trans), game.cancel.getDrawable());
	}

	@Test
	public void rightSlotFlipsToWordCountAndBack() throws Exception {
		WordX game = Games.start();
		game.flipper.getChildAt(0).performClick();
		assertEquals(1, game.flipper.getDisplayedChild());
		assertEquals(game.getString(R.string.words_no, 0), wordCount(game));
		// Robolectric's ViewAnimator runs no animation, so the end of the text's in-animation is
		// signalled as the framework would.
		FlipperText text = (FlipperText) game.flipper.getChildAt(1);
		// Once the text's in-animation ends, it stays for at least 1400 ms and is back to the
		// table by 1600 ms.
		text.onAnimationEnd();
		Games.wait(1400);
		assertEquals(1, game.flipper.getDisplayedChild());
		Games.wait(200);
		assertTrue(game.flipper.getCurrentView() instanceof TableLayout);
		game.flipper.startFlipping();
		// If the in-animation ends while the flipper is flipping, flipping stops, and the view
		// still returns to the table within 3000 ms.
		text.onAnimationEnd();
		assertFalse(game.flipper.isFlipping());
		Games.wait(3000);
		assertTrue(game.flipper.getCurrentView() instanceof TableLayout);
	}

	@Test
	public void fullBoardEndsGame() throws Exception {
		Games.startScoresServer();
		// Each media source gets a 60000 ms duration, so the music player can report that it is
		// playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		WordX game = Games.start();
		// This fills 29 of the 30 cells with Q and leaves (5,4) empty, so the next Q tap fills the
		// board without making a word.
		put(game, "qqqqq/qqqqq/qqqqq/qqqqq/qqqqq/qqqq");
		setLeft(game, "Q");
		Object player = field(null, MusicController.class, "player");
		assertTrue(((android.media.MediaPlayer) player).isPlaying());
		Games.tap(game, 5, 4);
		assertFalse(((android.media.MediaPlayer) player).isPlaying());
		// The ended game stops the music and is counted once in the games total.
		assertEquals(1, game.prefs.getGamesNum());
	}

	@Test
	public void oneTapScoresWordsDownAColumnAndAlongARow() throws Exception {
		WordX game = Games.start();
		// C and A go down column 4 and "adul" along row 2, so a T at (2,4) ends both "cat" and
		// "adult" at once.
		put(game, "....c/....a/adul");
		setLeft(game, "T");
		Games.tap(game, 2, 4);
		Games.wait(5000);
		assertEquals(2, game.words);
		// "cat" (3+1+1) x2 and "adult" (1+2+1+1+1) x3, + MOVE_COST
		assertEquals(29, game.manager.getScore());
		assertEquals("+28", popupText());
		for (int c = 0; c < 5; c++) {
			assertTrue(empty(game, 2, c));
		}
		// Both words are cleared: all of row 2 and the column's C at (0,4).
		assertTrue(empty(game, 0, 4));
	}

	@Test
	public void wordsOnFollowingTapsScoreAsComboUntilATapFindsNone() throws Exception {
		WordX game = Games.start();
		playCat(game);
		Games.wait(5000);
		playCat(game);
		Games.wait(5000);
		// The second "cat" in a row doubles its 10 points: 20 plus the move cost gives 21, for 32
		// in all.
		assertEquals(11 + 21, game.manager.getScore());
		assertEquals(game.getString(R.string.combo) + "\nx 2", popupText());
		setLeft(game, "Q");
		// A Q at (5,0) makes no word, which ends the combo while adding 1 point (33).
		Games.tap(game, 5, 0);
		playCat(game);
		Games.wait(5000);
		// "cat" after the break scores a plain 11 again, so 33 + 11 = 44, and the popup is "+10"
		// again.
		assertEquals(32 + 1 + 11, game.manager.getScore());
		assertEquals("+10", popupText());
	}

	@Test
	public void undoOnlyTakesBackAFinishedMoveAndKeepsTheNextSlot() throws Exception {
		WordX game = Games.start();
		Tile first = game.board.getTile(0, 0);
		BallType left = game.left.getLetter();
		// At the start there is no move to undo, so the click changes neither the board nor the
		// slots.
		game.cancel.performClick();
		assertSame(first, game.board.getTile(0, 0));
		assertEquals(left, game.left.getLetter());
		playCat(game);
		// This undo comes while the word is still pending, so it is ignored and the score stays at
		// the 1 for the move.
		game.cancel.performClick();
		assertEquals(1, game.manager.getScore());
		Games.wait(5000);
		// This is the right letter drawn by the finished move.
		BallType next = game.right.getLetter();
		game.cancel.performClick();
		// After undoing that move, the next tap draws the same letter into the right slot again
		// instead of a fresh random one.
		Games.tap(game, 4, 4);
		assertEquals(next, game.right.getLetter());
		// A new game drops the last game's move, so undo has nothing to take back.
		shadowOf(game).clickMenuItem(300);
		Tile first2 = game.board.getTile(0, 0);
		game.cancel.performClick();
		assertSame(first2, game.board.getTile(0, 0));
		assertEquals(0, game.manager.getScore());
	}

	@Test
	public void lettersAreDrawnByWeightDownToTheRarestZ() {
		int z = 0;
		// The bounds are wide around the expected count of about 93, so a correct weighting rarely
		// fails the test by chance.
		for (int i = 0; i < 20000; i++) {
			if (LetterGenerator.randomLetter() == BallType.LETTER_Z) z++;
		}
		// Z weighs 1 of 214, so about 93 of the draws.
		assertTrue(z > 40 && z < 160);
	}
}
