/*
 * Makes a board cell that draws the BALL_1 image and reports itself locked.
 */
package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A locked cell showing the BALL_1 (block) image.
 */
public class BlockTile extends Tile {

    public BlockTile(Context context, BoardManager manager, int row, int col) {
        super(context, row, col, BallType.BALL_1, manager.getBallDrawable(BallType.BALL_1));
    }

    /**
     * Always true, so every block cell counts as locked.
     */
    @Override
    public boolean isLocked() {
        return true;
    }
}
