package com.obbevel.common.game;

import android.content.Context;

import com.obbevel.common.BoardManager;

/**
 * A ball showing the image of its type.
 */
public class BallTile extends Tile {

    public BallTile(Context context, BoardManager manager, int row, int col, BallType type) {
        super(context, row, col, type, manager.getBallDrawable(type));
    }

    /**
     * A ball of the letter's type that shows the face with the letter drawn over it as its frame;
     * the letter image stays as the previous drawable.
     */
    public BallTile(Context context, BoardManager manager, int row, int col, BallType letter, BallType face) {
        // Order matters: the other constructor sets the letter drawable, the face replaces it, and
        // the letter goes on as the frame. The type stays the letter.
        this(context, manager, row, col, letter);
        setDrawable(manager.getBallDrawable(face));
        setFrameDrawable(manager.getBallDrawable(letter));
    }
}
