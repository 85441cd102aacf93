/*
 * Runnable that sets each tile in the list to the BALL_0 piece drawable, framed by the drawable of
 * the tile's own type, and redraws the board after each one; for the last group it passes the
 * pending tiles and score on through a DelayedClearTask.
 */
package com.obbevel.wordx;

import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Tile;

import java.util.ArrayList;

final class BallClearTask implements Runnable {

    final WordX owner;
    private final ArrayList balls;
    private final boolean last;
    private final ArrayList pendingTiles;
    private final int score;

    BallClearTask(WordX wordx, ArrayList balls, boolean last, ArrayList pendingTiles, int score)
    {
        owner = wordx;
        this.balls = balls;
        this.last = last;
        this.pendingTiles = pendingTiles;
        this.score = score;
    }


    @Override
    public final void run()
    {
        for (Tile ball : (ArrayList<Tile>)balls) {
            ball.setDrawable(owner.cache.getPieceDrawable(BallType.BALL_0));
            ball.setFrameDrawable(owner.cache.getPieceDrawable(ball.getType()));
            // The redraw sits inside the loop, so an empty list causes no redraw at all.
            owner.refreshBoard();
        }

        // Only the last group schedules removeWord, so it runs once, 300 ms after that group is
        // cleared.
        if (last) {
            owner.handler.postDelayed(new DelayedClearTask(this, pendingTiles, score), 300L);
        }
    }
}
