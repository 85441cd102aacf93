package com.obbevel.common.game;

/**
 * Grid of tiles addressed by row and column.
 */
public final class Board {

    private final int rows;
    private final int cols;
    private final Tile[][] tiles;

    public Board(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.tiles = new Tile[rows][cols];
    }

    public final int getRows() {
        return rows;
    }

    public final int getCols() {
        return cols;
    }

    public final Tile getTile(int row, int col) {
        return tiles[row][col];
    }

    public final void setTile(int row, int col, Tile tile) {
        tiles[row][col] = tile;
    }

    public final boolean isOccupied(int row, int col) {
        return tiles[row][col] != null;
    }

    /**
     * A cell outside the grid, an unset cell and a locked tile cannot be swapped with.
     */
    public final boolean isBlocked(int row, int col) {
        // The bounds test comes first, so the occupied and locked checks never index outside the
        // array. getTile, setTile and isOccupied have no such test and throw
        // ArrayIndexOutOfBoundsException for cells off the grid.
        return row < 0 || col < 0 || row >= rows || col >= cols
                || !isOccupied(row, col) || tiles[row][col].isLocked();
    }

    /**
     * A new tile may go into an unset cell or a cell holding an empty tile.
     */
    public final boolean canPlace(int row, int col) {
        // No bounds test here, so a cell off the grid throws instead of returning false.
        return !isOccupied(row, col) || tiles[row][col] instanceof EmptyTile;
    }
}
