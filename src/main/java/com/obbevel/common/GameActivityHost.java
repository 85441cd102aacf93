/*
 * Extends GameHost with the callbacks the board code needs: ball drawables, the type for new
 * balls, a pause query and a notice after each move.
 */
package com.obbevel.common;

import android.graphics.drawable.Drawable;

import com.obbevel.common.game.BallType;
import com.obbevel.common.sound.SoundEffect;

public interface GameActivityHost extends GameHost {

    int getSoundId(SoundEffect effect);

    Drawable getBallDrawable(BallType type);

    boolean isPaused();

    void onMoveMade();

    BallType getCurrentType();
}
