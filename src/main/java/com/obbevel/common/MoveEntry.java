package com.obbevel.common;

import com.obbevel.common.game.Tile;

/**
 * One queued drop: the tile that moves (or is spawned), the cell it lands on, the factor that
 * scales its offset (pixels per row) and, for spawned tiles, the spawn index (-1 for moved tiles).
 */
final class MoveEntry {

    final Tile from;
    final Tile to;
    final int rowHeight;
    /**
     * -1 for a moved tile, so 0 and above mark a spawned one.
     */
    final int spawnIndex;

    /**
     * sender and receiver become from and to; both tiles are held by reference.
     */
    MoveEntry(Tile sender, Tile receiver, int rowHeight, int spawnIndex) {
        this.from = sender;
        this.to = receiver;
        this.rowHeight = rowHeight;
        this.spawnIndex = spawnIndex;
    }
}
