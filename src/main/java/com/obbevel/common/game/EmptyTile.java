package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A cell without a piece; it draws nothing.
 */
public class EmptyTile extends Tile {

    public EmptyTile(Context context, BoardManager manager, int row, int col) {
        // With a null drawable, Tile.onDraw draws only a frame, if one is set.
        super(context, row, col, BallType.TRANS, null);
    }
}
