/*
 * Adapter that lays a Board's tiles out row by row, one item per cell: the count is rows times
 * columns, and position i maps to row i / cols and column i - row * cols.
 */
package com.obbevel.wordx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbevel.common.game.Board;

final class BoardAdapter extends BaseAdapter {

    final WordX owner;
    private Board board;

    public BoardAdapter(WordX wordx, Board board)
    {
        owner = wordx;
        this.board = board;
    }

    @Override
    public final int getCount()
    {
        return board.getRows() * board.getCols();
    }

    @Override
    public final Object getItem(int i)
    {
        // With 6 columns, index 14 gives row 2.
        int row = i / board.getCols();
        int col = i - row * board.getCols();
        return board.getTile(row, col);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // The recycled view is ignored and the board's own tile for the cell is returned, so each
        // tile is itself the View shown in the grid.
        int row = i / board.getCols();
        int col = i - row * board.getCols();
        return board.getTile(row, col);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

}
