/*
 * Checks that the game's sound effects and looping music follow the sound setting, both through
 * the game's setSoundEnabled and through the stored preference. Effects are observed on the shadow
 * of SoundController's private pool, and music on MusicController's static player.
 */
package com.obbevel.common.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obbevel.wordx.R;
import com.obbevel.wordx.Games;
import com.obbevel.wordx.WordX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/** Starts WordX with its music playable, and waits until the first game is up. */
	static WordX start() throws InterruptedException {
		// Clears the shared player so the game creates a new one, and registers one-second media
		// info for the music resource so the shadow player can prepare and play it.
		MusicController.player = null;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.obbevel.wordx/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Games.start();
	}

	static ShadowSoundPool pool() throws Exception {
		// The pool field is private, so it is read by reflection from the controller singleton.
		Field pool = SoundController.class.getDeclaredField("pool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(SoundController.getInstance()));
	}

	/**
	 * Plays effect ids 1 to 3 after clearing the record, then reports whether any of the given
	 * resources was played.
	 */
	static boolean playsAny(int... ids) throws Exception {
		ShadowSoundPool pool = pool();
		pool.clearPlayed();
		for (int n = 1; n <= 3; n++) SoundController.getInstance().play(n);
		boolean any = false;
		for (int id : ids) any |= pool.wasResourcePlayed(id);
		return any;
	}

	@Test
	public void effectsAndLoopingMusicFollowTheSoundSetting() throws Exception {
		WordX game = start();
		int[] sounds = {R.raw.blow, R.raw.fall_down, R.raw.combo};
		// Effect id n plays the nth resource: 1 is blow, 2 is fall_down, 3 is combo.
		for (int n = 1; n <= 3; n++) {
			pool().clearPlayed();
			SoundController.getInstance().play(n);
			assertTrue(pool().wasResourcePlayed(sounds[n - 1]));
		}

		MediaPlayer music = MusicController.player;
		assertTrue(music.isPlaying() && music.isLooping());
		// Three seconds is three times the registered length, so the music is still playing only
		// because it loops.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(music.isPlaying());
		MusicController.getInstance().stop();
		assertFalse(music.isPlaying());
		MusicController.getInstance().play();
		assertTrue(music.isPlaying());
		// Unlike stop, stopAll drops the shared player entirely.
		MusicController.stopAll();
		assertNull(MusicController.player);

		MusicController.getInstance().play();
		// With sound off, music pauses, effects stay silent, neither playMusic nor play creates a
		// player, and the preference is saved as false.
		game.setSoundEnabled(false);
		assertFalse(MusicController.player.isPlaying());
		assertFalse(playsAny(sounds));
		MusicController.stopAll();
		game.playMusic();
		MusicController.getInstance().play();
		assertNull(MusicController.player);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("obbevel.sound", true));
		// Enabling the controller flag and initialising it again is not enough while the game's
		// setting is off.
		SoundController.setEnabled(true);
		SoundController.getInstance().init(game);
		assertFalse(playsAny(sounds));

		// Turning sound back on through the game restarts the music, plays effects again and saves
		// true.
		game.setSoundEnabled(true);
		assertTrue(MusicController.player.isPlaying());
		assertTrue(playsAny(R.raw.blow));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("obbevel.sound", true));
		MusicController.stopAll();
	}
}
