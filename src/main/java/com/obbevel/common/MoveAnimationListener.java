/*
 * Finishes a swap: when the slide animation ends and the tile that was at the destination is a
 * bonus tile, that bonus is applied against the moved tile. The host is then asked isPaused.
 */
package com.obbevel.common;

import android.view.animation.Animation;

import com.obbevel.common.game.BonusTile;
import com.obbevel.common.game.Tile;

final class MoveAnimationListener implements Animation.AnimationListener {

    private final Tile toTile;
    private final Tile fromTile;
    final BoardManager manager;

    /**
     * swapTiles passes the neighbour it replaced as fromTile and the moved tile as toTile.
     */
    MoveAnimationListener(BoardManager manager, Tile fromTile, Tile toTile) {
        this.manager = manager;
        this.fromTile = fromTile;
        this.toTile = toTile;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if(fromTile instanceof BonusTile) {
            manager.applyBonus((BonusTile) fromTile, toTile);
        }

        manager.host.isPaused();
    }
}
