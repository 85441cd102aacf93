/*
 * Runnable that restores one tile to the drawable it had before, gives it the orange border frame
 * and redraws the board through the owning WordX.
 */
package com.obbevel.wordx;

import com.obbevel.common.game.Tile;

final class BallResetTask implements Runnable {
    final WordX owner;
    private final Tile ball;

    BallResetTask(WordX wordx, Tile tile)
    {
        owner = wordx;
        ball = tile;
    }

    @Override
    public final void run()
    {
        ball.setDrawable(ball.getPreviousDrawable());
        ball.setFrameDrawable(owner.cache.getBitmapDrawable(R.drawable.border_orange));
        owner.refreshBoard();
    }
}
