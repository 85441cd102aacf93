/*
 * Collects the tile moves of one drop as MoveEntry items and keeps at most one move per
 * destination cell.
 */
package com.obbevel.common;

import com.obbevel.common.game.Tile;

import java.util.ArrayList;
import java.util.Iterator;

public final class MoveQueue extends ArrayList {

    public final void enqueue(Tile sender, Tile receiver, int rowHeight, int spawnIndex) {
        if(!contains(receiver)) add(new MoveEntry(sender, receiver, rowHeight, spawnIndex));
    }

    /**
     * Matches by destination row and column, not by equals, so a different tile object at the same
     * cell counts as present. Any argument that is not a Tile, including a MoveEntry, gives false.
     */
    @Override
    public final boolean contains(Object tile) {
        if(tile instanceof Tile) {
            Tile t = (Tile) tile;
            for(Iterator iterator = iterator(); iterator.hasNext();) {
                MoveEntry o = (MoveEntry) iterator.next();
                if(o.to.getRow() == t.getRow() && o.to.getCol() == t.getCol())
                    return true;
            }
        }
        return false;
    }
}
