/*
 * A ball tile that also carries an integer multiplier, which is set once at construction and read
 * back through getMultiplier.
 */
package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A ball that carries a multiplier.
 */
public class MultiTile extends BallTile {

    /**
     * Stored exactly as given, with no range check.
     */
    private final int multiplier;

    public MultiTile(Context context, BoardManager manager, int row, int col, BallType type, int multiplier) {
        super(context, manager, row, col, type);
        this.multiplier = multiplier;
    }

    public final int getMultiplier() {
        return multiplier;
    }
}
