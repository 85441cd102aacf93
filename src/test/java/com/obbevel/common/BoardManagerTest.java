/*
 * Robolectric tests that run a BoardManager on a small square board inside a stub activity host.
 * They check the board after swaps, bonus effects, match clearing and drops. Every test first
 * calls start, which builds the host, registers it with DataProvider, loads sounds, creates the
 * manager and board, and fills the board. Layouts are compared through types(), a row-by-row
 * string, and timed effects are checked only after Games.wait.
 */
package com.obbevel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.game.BallTile;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.BlockTile;
import com.obbevel.common.game.Board;
import com.obbevel.common.game.BonusTile;
import com.obbevel.common.game.EmptyTile;
import com.obbevel.common.game.Tile;
import com.obbevel.common.sound.SoundController;
import com.obbevel.common.sound.SoundEffect;
import com.obbevel.common.ui.TouchLockHost;
import com.obbevel.wordx.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: BoardManager driven as a library caller drives it, on a small board hosted by an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardManagerTest {

	/**
	 * In this stub host, getCurrentType returns the mutable type field, so a test chooses the ball
	 * type that fillBoard and drops use, and onMoveMade counts its calls in moves.
	 */
	private static class Host extends Activity implements GameActivityHost {
		BallType type = BallType.BALL_0;
		int moves;
		public Context getContext() { return this; }
		public void showMessage(String s, boolean flag) { }
		public void setSoundEnabled(boolean flag) { }
		public Typeface getTypeface() { return null; }
		public String getLabel() { return "test"; }
		/**
		 * Returning 0 for every effect makes SoundController load no sounds.
		 */
		public int getSoundId(SoundEffect effect) { return 0; }
		/**
		 * Each type gets a ColorDrawable built from its ordinal, so no resources are needed.
		 */
		public Drawable getBallDrawable(BallType t) { return new ColorDrawable(t.ordinal()); }
		public boolean isPaused() { return false; }
		public void onMoveMade() { moves++; }
		public BallType getCurrentType() { return type; }
	}

	/**
	 * Only adds the marker interface; the swap test expects every swap on this host to do nothing.
	 */
	private static class LockedHost extends Host implements TouchLockHost { }

	private Host host;
	private BoardManager manager;
	private Board board;

	/**
	 * The board is filled once here; tests that build a new layout call fillBoard again to reset
	 * it.
	 */
	private void start(Class<? extends Host> kind, int size) {
		host = Robolectric.buildActivity(kind).setup().get();
		DataProvider.initInstance(host, "test");
		SoundController.getInstance().init(host);
		manager = new BoardManager(host);
		board = new Board(size, size);
		manager.setBoard(board);
		manager.fillBoard();
	}

	/**
	 * Puts the tile at the row and column it carries, replacing whatever was there, and returns it
	 * so the call can be passed straight into a swap.
	 */
	private Tile put(Tile t) {
		board.setTile(t.getRow(), t.getCol(), t);
		return t;
	}

	private Tile ball(int r, int c, BallType type) {
		return put(new BallTile(host, manager, r, c, type));
	}

	private String types() {
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < board.getRows(); r++) {
			for (int c = 0; c < board.getCols(); c++) {
				Tile t = board.getTile(r, c);
				// An EmptyTile becomes '.'; any other tile becomes its class's first letter plus
				// its type name, for example BBALL_0 or BLETTER_A. Each row ends with '/'.
				s.append(t instanceof EmptyTile ? "." : t.getClass().getSimpleName().charAt(0) + t.getType().name()).append(' ');
			}
			s.append('/');
		}
		return s.toString();
	}

	@Test
	public void fillBoardCoversEveryCellWithTheHostsType() {
		start(Host.class, 4);
		host.type = BallType.BALL_2;
		manager.fillBoard();
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				Tile t = board.getTile(r, c);
				assertTrue(t instanceof BallTile);
				assertEquals(BallType.BALL_2, t.getType());
				// r * 10 + c packs a position into one number, so the check fails if a tile's own
				// row or column disagrees with its cell; this only works for boards under 10
				// columns.
				assertEquals(r * 10 + c, t.getRow() * 10 + t.getCol());
			}
		}
	}

	@Test
	public void swapsMoveTheBallToTheNeighbourUnlessBlocked() {
		start(Host.class, 4);
		manager.swapRight(ball(1, 1, BallType.LETTER_A));
		manager.swapLeft(ball(2, 2, BallType.LETTER_B));
		manager.swapUp(ball(3, 0, BallType.LETTER_C));
		manager.swapDown(ball(0, 3, BallType.LETTER_D));
		// The four swaps start an animation; the board is checked only after the wait.
		assertTrue(manager.isAnimating());
		Games.wait(350);
		// The expected layout has each swapped letter in both its start cell and the neighbour;
		// for example, LETTER_A is at 1,1 and at 1,2.
		assertEquals("BBALL_0 BBALL_0 BBALL_0 BLETTER_D /BBALL_0 BLETTER_A BLETTER_A BLETTER_D /"
				+ "BLETTER_C BLETTER_B BLETTER_B BBALL_0 /BLETTER_C BBALL_0 BBALL_0 BBALL_0 /", types());
		// With a BlockTile at 3,3, the next four swaps aim past the right, left and top edges or
		// into the block, and the board must stay unchanged.
		put(new BlockTile(host, manager, 3, 3));
		String before = types();
		manager.swapRight(board.getTile(0, 3));
		manager.swapDown(board.getTile(2, 3));
		manager.swapLeft(board.getTile(1, 0));
		manager.swapUp(board.getTile(0, 1));
		Games.wait(350);
		assertEquals(before, types());

		// On a TouchLockHost no swap runs at all, so nothing is left animating.
		start(LockedHost.class, 4);
		Tile t = ball(1, 1, BallType.LETTER_A);
		before = types();
		manager.swapRight(t);
		manager.swapLeft(t);
		manager.swapUp(t);
		manager.swapDown(t);
		Games.wait(350);
		assertEquals(before, types());
		assertFalse(manager.isAnimating());
	}

	@Test
	public void bonusTilesActOnTheInnerCellsWhenTheSwapEnds() {
		start(Host.class, 5);
		// BONUS_3 case: the board is unchanged right after the swap, and once the wait ends the
		// 3x3 block around the centre is empty while the outer ring stays.
		put(new BonusTile(host, manager, 2, 3, BallType.BONUS_3));
		manager.swapRight(ball(2, 2, BallType.LETTER_A));
		assertTrue(board.getTile(1, 1) instanceof BallTile);
		Games.wait(350);
		assertEquals("BBALL_0 BBALL_0 BBALL_0 BBALL_0 BBALL_0 /BBALL_0 . . . BBALL_0 /BBALL_0 . . . BBALL_0 /"
				+ "BBALL_0 . . . BBALL_0 /BBALL_0 BBALL_0 BBALL_0 BBALL_0 BBALL_0 /", types());

		// BONUS_0 case: the letter swapped into the bonus ends up as a BallTile in the single
		// EmptyTile at 3,2.
		manager.fillBoard();
		put(new EmptyTile(host, manager, 3, 2));
		put(new BonusTile(host, manager, 1, 2, BallType.BONUS_0));
		manager.swapRight(ball(1, 1, BallType.LETTER_B));
		Games.wait(350);
		assertEquals(BallType.LETTER_B, board.getTile(3, 2).getType());
		assertTrue(board.getTile(3, 2) instanceof BallTile);

		// BONUS_1 case: the ball at 1,3 is swapped left into the bonus, and the BALL_1 placed at
		// 3,3 must then be empty.
		manager.fillBoard();
		ball(3, 3, BallType.BALL_1);
		put(new BonusTile(host, manager, 1, 2, BallType.BONUS_1));
		manager.swapLeft(board.getTile(1, 3));
		Games.wait(350);
		assertTrue(board.getTile(3, 3) instanceof EmptyTile);

		// BONUS_4 case: the inner tiles are recorded right after the swap call and must come back
		// turned half a turn, each renumbered to its new cell, so LETTER_C, swapped from 2,2 to
		// 2,1, ends at 2,3.
		manager.fillBoard();
		put(new BonusTile(host, manager, 2, 1, BallType.BONUS_4));
		manager.swapLeft(ball(2, 2, BallType.LETTER_C));
		Tile[][] inner = new Tile[5][5];
		for (int r = 1; r < 4; r++) for (int c = 1; c < 4; c++) inner[r][c] = board.getTile(r, c);
		Games.wait(350);
		for (int r = 1; r < 4; r++) {
			for (int c = 1; c < 4; c++) {
				Tile t = board.getTile(r, c);
				assertSame(inner[4 - r][4 - c], t);
				assertEquals(r * 10 + c, t.getRow() * 10 + t.getCol());
			}
		}
		assertEquals(BallType.LETTER_C, board.getTile(2, 3).getType());
	}

	@Test
	public void collectMatchesClearsTheSelectorsPatternAndRefreshesOnce() {
		start(Host.class, 5);
		// For each selector column k from 0 to 4, a fresh board gets BALL_1 at the centre and two
		// corners and BlockTiles at 2,0 and 0,2, then collectMatches runs on the centre.
		for (int k = 0; k < 5; k++) {
			manager.fillBoard();
			Tile target = ball(2, 2, BallType.BALL_1);
			ball(0, 0, BallType.BALL_1);
			ball(4, 4, BallType.BALL_1);
			put(new BlockTile(host, manager, 2, 0));
			put(new BlockTile(host, manager, 0, 2));
			Tile[][] was = new Tile[5][5];
			for (int r = 0; r < 5; r++) for (int c = 0; c < 5; c++) was[r][c] = board.getTile(r, c);
			BonusTile selector = new BonusTile(host, manager, 0, k, BallType.BONUS_0);
			manager.selector = selector;
			int moves = host.moves;
			manager.collectMatches(target);
			// The call uses up the selector and leaves it highlighted.
			assertNull(manager.selector);
			assertTrue(selector.isHighlighted());
			Games.wait(300);
			// Exactly one move is reported once the clearing finishes.
			assertEquals(moves + 1, host.moves);
			for (int r = 0; r < 5; r++) {
				for (int c = 0; c < 5; c++) {
					// The expected cleared cells by k are: 0 only the target, 1 its row, 2 its
					// column, 3 every BALL_1, and 4 the whole board; BlockTiles are never cleared.
					boolean hit = k == 0 ? r == 2 && c == 2 : k == 1 ? r == 2 : k == 2 ? c == 2
							: k == 3 ? was[r][c].getType() == BallType.BALL_1 : true;
					hit &= !(was[r][c] instanceof BlockTile);
					assertEquals("pattern " + k + " at " + r + "," + c, hit, board.getTile(r, c) instanceof EmptyTile);
				}
			}
		}
		// A row with nothing to clear starts no fade, so the board is not left locked.
		for (int c = 0; c < 5; c++) put(new BlockTile(host, manager, 1, c));
		manager.selector = new BonusTile(host, manager, 0, 1, BallType.BONUS_0);
		manager.collectMatches(board.getTile(1, 2));
		assertFalse(manager.isAnimating());
	}

	@Test
	public void dropTilesFillsEveryGapFromAboveOrWithNewBalls() {
		start(Host.class, 4);
		// Column 1 holds A, a gap, B and a gap from the top, and 0,3 is a single gap. After the
		// drop, A and B sit at the bottom of column 1 in order, and every gap above is filled with
		// a new BALL_2.
		ball(0, 1, BallType.LETTER_A);
		put(new EmptyTile(host, manager, 1, 1));
		ball(2, 1, BallType.LETTER_B);
		put(new EmptyTile(host, manager, 3, 1));
		put(new EmptyTile(host, manager, 0, 3));
		host.type = BallType.BALL_2;
		manager.dropTiles(40);
		assertTrue(manager.isAnimating());
		// One move is counted as soon as the drop starts, and a second once its animation ends
		// after the wait.
		assertEquals(1, host.moves);
		assertEquals("BBALL_0 BBALL_2 BBALL_0 BBALL_2 /BBALL_0 BBALL_2 BBALL_0 BBALL_0 /"
				+ "BBALL_0 BLETTER_A BBALL_0 BBALL_0 /BBALL_0 BLETTER_B BBALL_0 BBALL_0 /", types());
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				assertEquals(r * 10 + c, board.getTile(r, c).getRow() * 10 + board.getTile(r, c).getCol());
				// Every tile must carry its own cell's position, and no tile stays highlighted.
				assertFalse(board.getTile(r, c).isHighlighted());
			}
		}
		Games.wait(400);
		assertFalse(manager.isAnimating());
		assertEquals(2, host.moves);
	}
}
