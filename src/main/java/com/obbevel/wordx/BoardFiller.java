/*
 * Runnable that replaces every tile in the list with a new BlockTile at the same row and column,
 * redraws the board once, and then sets the manager's moveCount to the turn id it was given.
 */
package com.obbevel.wordx;

import com.obbevel.common.game.BlockTile;
import com.obbevel.common.game.Tile;

import java.util.ArrayList;

final class BoardFiller
implements Runnable
{
    final WordX owner;
    private final ArrayList balls;
    private final int turnId;

    BoardFiller(WordX wordx, ArrayList balls, int turnId)
    {
        super();
        owner = wordx;
        this.balls = balls;
        this.turnId = turnId;
    }

    @Override
    public final void run()
    {
        for (int i = 0; i < balls.size(); i++)
        {
            Tile tile = (Tile)balls.get(i);
            int row = tile.getRow();
            int col = tile.getCol();
            owner.board.setTile(row, col, new BlockTile(owner, owner.manager, row, col));
        }

        owner.refreshBoard();
        owner.manager.moveCount = turnId;
    }
}
