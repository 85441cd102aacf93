/*
 * Plays a scripted game under Robolectric and saves what the screen looks like at the end. It
 * starts the scores server and the game, and dismisses any dialog open at launch so taps reach the
 * board. Each "row,col" pair from the taps property is then tapped in order, with a wait after it
 * and a printed line of score and word count. Last, the window's decor view is drawn into a bitmap
 * and written as a PNG to the screen property's path.
 */
package com.obbevel.wordx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start: plays WordX under Robolectric. Taps come from -Dtaps="row,col row,col";
 * the screen is written to -Dscreen (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h960dp-mdpi")
public class Play {

	@Test
	public void play() throws Exception {
		Games.startScoresServer();
		WordX game = Games.start();
		if (ShadowDialog.getLatestDialog() != null) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		// Trimming first keeps leading spaces from yielding a blank first token, and an unset
		// property splits to a single empty string that the next line skips.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) continue;
			// "3,2" taps row 3, column 2; a token without a comma or with a non-number throws and
			// fails the run.
			String[] cell = tap.split(",");
			Games.tap(game, Integer.parseInt(cell[0]), Integer.parseInt(cell[1]));
			Games.wait(5000);
			System.out.println("tap " + tap + ": score " + game.manager.getScore() + ", words " + game.words);
		}
		View screen = game.getWindow().getDecorView();
		// Native graphics mode makes the draw below produce real pixels instead of a blank bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		String path = System.getProperty("screen", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + path);
	}
}
