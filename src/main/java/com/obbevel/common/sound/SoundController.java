package com.obbevel.common.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.obbevel.common.GameActivityHost;
import com.obbevel.common.activity.DataProvider;

/**
 * Plays the short sound effects. The sound files come from the host, one per
 * {@link SoundEffect}, and are loaded once in {@link #init(Context)}.
 */
public final class SoundController {

    private static final SoundController instance = new SoundController();

    /**
     * True while sound is on; shared with the music.
     */
    static boolean enabled = true;

    private SoundPool pool;

    private final int[] soundIds = new int[SoundEffect.values().length];

    public static SoundController getInstance() {
        return instance;
    }

    public static void setEnabled(final boolean enabled) {
        SoundController.enabled = enabled;
    }

    /**
     * Reads the sound setting and loads the effects the host names; an id of 0 means no sound.
     */
    public void init(final Context context) {
        // Sound is on when the key "obbevel.sound" was never stored.
        enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("obbevel.sound", true);
        if (pool != null) {
            // A repeated init frees the old pool and its loaded sounds before loading again.
            pool.release();
        }
        // At most 4 effects play at once. The last argument is the source quality.
        pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // Throws ClassCastException if the provider is not a GameActivityHost.
        GameActivityHost host = (GameActivityHost) DataProvider.getInstance().getProvider();
        for (SoundEffect effect : SoundEffect.values()) {
            int resId = host.getSoundId(effect);
            // Slots stay 0 for effects the host gives no file, and play skips them.
            soundIds[effect.ordinal()] = resId == 0 ? 0 : pool.load(context, resId, 1);
        }
    }

    /**
     * Plays the effect with the given ordinal, unless sound is off.
     */
    public void play(final int effect) {
        // effect indexes soundIds, so it must lie in 0..4. pool is null until init, and then
        // nothing plays.
        if (enabled && pool != null && soundIds[effect] != 0) {
            // Full volume on both channels, priority 1, no loop, normal rate.
            pool.play(soundIds[effect], 1f, 1f, 1, 0, 1f);
        }
    }
}
