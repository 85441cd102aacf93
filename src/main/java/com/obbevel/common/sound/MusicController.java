package com.obbevel.common.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Loops the background music. The player is made on the first {@link #play()} and kept until
 * {@link #release()}.
 */
public final class MusicController {

    private static final MusicController instance = new MusicController();

    /**
     * Static, so the static pause, release and stopAll act on the same player as play on the
     * instance.
     */
    static MediaPlayer player;

    private Context context;

    private int resId;

    public static MusicController getInstance() {
        return instance;
    }

    /**
     * Turns the sound on or off; off also stops the music.
     */
    public static void setEnabled(final boolean enabled) {
        SoundController.setEnabled(enabled);
        if (!enabled) {
            // Only pauses. A later play with sound on continues from this point.
            pause();
        }
    }

    /**
     * Keeps the music to play; the sound setting is read by {@link SoundController#init(Context)}.
     */
    public void init(final Context context, final int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * Starts or continues the music, unless sound is off. MediaPlayer.create gives null when the
     * file cannot be played; then there is no music.
     */
    public void play() {
        // The flag lives in SoundController, so one switch covers both music and effects.
        if (!SoundController.enabled) {
            return;
        }
        if (player == null) {
            player = MediaPlayer.create(context, resId);
            if (player == null) {
                return;
            }
            // Set once when the player is made, not on every play.
            player.setLooping(true);
        }
        player.start();
    }

    /**
     * Stops the music; the next play starts it from the beginning.
     */
    public void stop() {
        if (player != null) {
            pause();
            // Seeks after pausing, so the next start begins at zero.
            player.seekTo(0);
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            // A released MediaPlayer cannot be used again, so the field is cleared and the next
            // play creates a new one.
            player = null;
        }
    }

    public static void stopAll() {
        pause();
        release();
    }
}
