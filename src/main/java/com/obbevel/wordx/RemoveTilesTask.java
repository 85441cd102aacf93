package com.obbevel.wordx;

import com.obbevel.common.game.BallTile;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Tile;

import java.util.ArrayList;

/**
 * Runs after the fade: every listed cell becomes an empty, playable BALL_0 ball again, the board
 * is redrawn and play goes on.
 */
final class RemoveTilesTask implements Runnable {
    final WordX owner;
    /**
     * Raw list. run casts each element to Tile, so any other element throws ClassCastException
     * there.
     */
    private final ArrayList balls;

    // The point value handed in by removeWord is not needed to empty the cells.
    RemoveTilesTask(WordX wordx, ArrayList balls, int value)
    {
        owner = wordx;
        this.balls = balls;
    }

    @Override
    public final void run()
    {
        for (int i = 0; i < balls.size(); i++)
        {
            // The old tile is read only for its row and column. A new BallTile takes its cell.
            Tile tile = (Tile)balls.get(i);
            owner.board.setTile(tile.getRow(), tile.getCol(),
                    new BallTile(owner, owner.manager, tile.getRow(), tile.getCol(), BallType.BALL_0));
        }

        owner.refreshBoard();
        // Cleared only after every cell is replaced and the board redrawn.
        owner.manager.setAnimating(false);
    }
}
