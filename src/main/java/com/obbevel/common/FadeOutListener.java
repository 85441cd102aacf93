package com.obbevel.common;

import android.view.animation.Animation;

import com.obbevel.common.game.EmptyTile;
import com.obbevel.common.game.Tile;

import java.util.ArrayList;

/**
 * Each ended fade replaces its tile's cell with an empty tile. The view refreshes once, when the
 * shared counter reaches the list size.
 */
final class FadeOutListener implements Animation.AnimationListener {

    private final Tile tile;

    private final int points;
    private final ArrayList tiles;
    final BoardManager manager;

    FadeOutListener(BoardManager manager, Tile tile, ArrayList tiles, int points) {
        this.manager = manager;
        this.tile = tile;
        this.tiles = tiles;
        this.points = points;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        int row = tile.getRow();
        int col = tile.getCol();
        manager.finishedAnimations++;
        manager.board.setTile(row, col, new EmptyTile(manager.context, manager, row, col));
        if(manager.finishedAnimations == tiles.size()) {
            manager.refreshView();
        }
    }
}
