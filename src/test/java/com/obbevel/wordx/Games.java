package com.obbevel.wordx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * Test helper: starts WordX as the launcher does, and touches its board as a finger would.
 */
public final class Games {

	/** Starts the scores stand-in once per test JVM, on the port the proxy setting names. */
	public static synchronized void startScoresServer() throws Exception {
		// The server process is static, so it is started once and destroyed when the JVM exits.
		if (server == null) {
			// Uses 8765 when no proxy port is set.
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "8765"));
			server = new ProcessBuilder("python3", "stubs/scores_server.py", "" + port).inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Polls for a connection up to 200 times at 50 ms, about 10 seconds, and returns
			// quietly even if the server never answers.
			for (int i = 0; i < 200; i++) {
				try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
					return;
				} catch (java.io.IOException e) {
					Thread.sleep(50);
				}
			}
		}
	}

	static Process server;

	/** The controller of the last WordX started, to pause, resume or stop it. */
	public static ActivityController<WordX> controller;

	/** Creates and shows WordX, then waits until the dictionary is loaded and the board is up. */
	public static WordX start() throws InterruptedException {
		controller = Robolectric.buildActivity(WordX.class).setup();
		return await(controller.get());
	}

	/** Waits until the started game has loaded the dictionary and put up the board. */
	static WordX await(WordX game) throws InterruptedException {
		// Waits up to 3000 times at 5 ms, about 15 seconds, and stops as soon as the board exists.
		for (int i = 0; i < 3000 && game.board == null; i++) {
			Thread.sleep(5);
			idle();
		}
		// Runs the tasks that were posted while the board came up.
		idle();
		return game;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper's tasks due within the given milliseconds (animations, delays). */
	public static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static BoardView grid(WordX game) {
		return (BoardView) find(game.mainLayout, BoardView.class);
	}

	/**
	 * Searches depth first and returns the first match, or null if there is none.
	 */
	public static View find(View view, Class type) {
		if (type.isInstance(view)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The text view under the given view that shows exactly the text, or null. */
	public static View text(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = text(((ViewGroup) v).getChildAt(i), s);
			if (found != null) return found;
		}
		return null;
	}

	/** Sends a touch action at the centre of the cell, through the grid's own touch handling. */
	public static void touch(WordX game, int action, int row, int col) {
		View cell = game.board.getTile(row, col);
		// The centre of the cell is its left or top edge plus half its size.
		touch(game, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
	}

	static void touch(WordX game, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		grid(game).dispatchTouchEvent(e);
		// The event is returned to the pool after dispatch; it is not used again.
		e.recycle();
	}

	/** A tap: finger down and up at one point, the centre of the cell. */
	public static void tap(WordX game, int row, int col) {
		View cell = game.board.getTile(row, col);
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
		idle();
	}
}
