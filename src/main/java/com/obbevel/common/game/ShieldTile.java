package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A shadow cell with a strength; it stays locked while its strength is above zero.
 */
public class ShieldTile extends Tile {

    private final int strength;

    public ShieldTile(Context context, BoardManager manager, int row, int col, int strength) {
        super(context, row, col, BallType.SHADOW, manager.getBallDrawable(BallType.SHADOW));
        this.strength = strength;
    }

    public final int getStrength() {
        return strength;
    }

    @Override
    public boolean isLocked() {
        // Board.isBlocked reads this. strength is final, so a shield above zero stays locked for
        // the life of this object.
        return strength > 0;
    }
}
