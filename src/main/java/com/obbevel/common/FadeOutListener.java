package com.obbevel.common;

import android.view.animation.Animation;

import com.obbevel.common.game.EmptyTile;
import com.obbevel.common.game.Tile;

import java.util.ArrayList;

/**
 * Each ended fade replaces its tile's cell with an empty tile. The view refreshes once, when the
 * shared counter reaches the list size. Despite its name, index holds the tile's point value.
 */
final class FadeOutListener implements Animation.AnimationListener {

    private final Tile tile;

    private final int index;
    private final ArrayList tiles;
    final BoardManager manager;

    FadeOutListener(BoardManager manager, Tile tile, ArrayList tiles, int index) {
        this.manager = manager;
        this.tile = tile;
        this.tiles = tiles;
        this.index = index;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        int row = tile.getRow();
        int col = tile.getCol();
        manager.finishedAnimations++;
        final EmptyTile target = new EmptyTile(manager.context, manager, row, col);
        manager.board.setTile(row, col, target);
        if(manager.finishedAnimations == tiles.size()) {
            manager.refreshView();
        }
    }
}
