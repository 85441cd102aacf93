/*
 * A board piece of one of the bonus types, drawn with the drawable the manager supplies for that
 * type.
 */
package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A piece of one of the BONUS_0..BONUS_4 types.
 */
public class BonusTile extends Tile {

    public BonusTile(Context context, BoardManager manager, int row, int col, BallType type) {
        super(context, row, col, type, manager.getBallDrawable(type));
    }

    /**
     * Returns the same value as getType.
     */
    public final BallType getBonusType() {
        return getType();
    }
}
