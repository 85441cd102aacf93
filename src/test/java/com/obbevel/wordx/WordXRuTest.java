/*
 * Checks that the Russian locale gives a Russian game. The launch must show the Russian label, all
 * three slots must hold Russian letters, the game name must be "wordxru" with one start counted,
 * and the dictionary must know "акт". Spelling that word on row 0 must show it in capitals, count
 * one word and leave the row empty.
 */
package com.obbevel.wordx;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.game.BallTile;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Tile;
import com.obbevel.wordx.figure.Dictionary;
import com.obbevel.wordx.figure.Figure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-rRU")
public class WordXRuTest {

	@Test
	public void russianLocalePlaysRussianWords() throws Exception {
		// This is cleared again so that a flag left by another test cannot change how this launch
		// runs.
		ObbevelActivity.skipStartDialog = false;
		WordX game = WordXTest.launch(R.drawable.label_ru);
		for (Figure f : new Figure[] {game.left, game.middle, game.right}) {
			assertTrue(f.getLetter().name().startsWith("LETTER_RUS_"));
		}
		assertEquals("wordxru", DataProvider.getInstance().getGameName());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(game).getInt("obbevel.wordxru.gamestarts", 0));
		assertTrue(Dictionary.isWord("акт"));
		// Puts А at (0,0) and К at (0,1), so a Т tapped into (0,2) completes "акт" along row 0.
		game.board.setTile(0, 0, new BallTile(game, game.manager, 0, 0, BallType.LETTER_RUS_A, BallType.BALL_0));
		game.board.setTile(0, 1, new BallTile(game, game.manager, 0, 1, BallType.LETTER_RUS_K, BallType.BALL_0));
		game.refreshBoard();
		Games.wait(100);
		// This replaces the random left letter, because the tap places whatever the left slot
		// holds.
		game.left = Figure.fromName("LETTER_RUS_T");
		Games.tap(game, 0, 2);
		assertEquals("АКТ", WordXTest.popupText());
		// The row is only cleared after this wait, which is why the word count and the empty cells
		// are checked afterwards.
		Games.wait(5000);
		assertEquals(1, game.words);
		for (int c = 0; c < 3; c++) {
			assertTrue(WordXTest.empty(game, 0, c));
		}
	}
}
