package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A ball that carries a second type besides its own.
 */
public class ColorTile extends BallTile {

    /**
     * Fixed at construction. getType still returns the first type, not this one.
     */
    private final BallType altType;

    public ColorTile(Context context, BoardManager manager, int row, int col, BallType type, BallType altType) {
        super(context, manager, row, col, type);
        this.altType = altType;
    }

    public final BallType getAltType() {
        return altType;
    }
}
