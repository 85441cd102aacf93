/*
 * Grid view that turns touches into tile selection for the owning WordX. Touching a tile that is
 * neither BALL_0 nor a BlockTile toggles its highlight, and highlightGroup keeps each tile from
 * toggling more than once per gesture. A drag ends either when the finger lifts inside the grid or
 * when a touch falls outside the cells; both set inProgress and animating and call processMoves.
 * Touches are ignored while the manager is animating.
 */
package com.obbevel.wordx;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import com.obbevel.common.game.BallType;
import com.obbevel.common.game.BlockTile;
import com.obbevel.common.game.Tile;

final class BoardView extends GridView {
    final WordX owner;
    boolean dragging = false;

    BoardView(WordX wordx, Context context) {
        super(context);
        owner = wordx;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int row = owner.getTouchRow(event, this, owner.board);
        int col = owner.getTouchColumn(event, this, owner.board);
        // Row or column -1 means the touch is outside the cells; if a drag was under way, this
        // ends the gesture here.
        if(col == -1 || row == -1)
        {
            if(dragging && !owner.manager.isAnimating())
            {
                dragging = false;
                owner.inProgress = true;
                owner.manager.setAnimating(true);
                owner.processMoves();
            }
        } else
        {
            // Lifting the finger clears the list of tiles touched in this gesture.
            if(event.getAction() == MotionEvent.ACTION_UP)
                owner.highlightGroup.clear();
            // A BALL_0 tile goes to onBallTapped with true only for ACTION_DOWN, and that result
            // becomes the return value.
            if(owner.board.getTile(row, col) != null && owner.board.getTile(row, col).getType() == BallType.BALL_0 && !owner.manager.isAnimating())
            {
                // The tapped tile is recorded even when the tap is not handled.
                handled = owner.onBallTapped(owner.board.getTile(row, col), event.getAction() == MotionEvent.ACTION_DOWN);
                owner.highlightGroup.add(owner.board.getTile(row, col));
            } else
            if(owner.board.getTile(row, col) != null && !owner.manager.isAnimating() && owner.board.getTile(row, col).getType() != BallType.BALL_0 && !(owner.board.getTile(row, col) instanceof BlockTile) && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE))
            {
                Tile tile = owner.board.getTile(row, col);
                // Skipping tiles already in highlightGroup stops a tile from flipping back and
                // forth as repeated MOVE events pass over it.
                if(!owner.highlightGroup.contains(tile))
                {
                    dragging = true;
                    if(!tile.isHighlighted())
                    {
                        tile.setDrawable(owner.cache.getPieceDrawable(BallType.BALL_1));
                        tile.setHighlighted(true);
                        owner.refreshBoard();
                    } else
                    {
                        tile.setDrawable(owner.cache.getPieceDrawable(BallType.BALL_0));
                        tile.setHighlighted(false);
                        owner.refreshBoard();
                    }
                }
                owner.highlightGroup.add(tile);
                handled = true;
            } else
            if(!owner.manager.isAnimating() && dragging && event.getAction() == MotionEvent.ACTION_UP)
            {
                // Lifting the finger inside the grid after a drag ends the gesture the same way as
                // leaving the grid.
                dragging = false;
                owner.inProgress = true;
                owner.manager.setAnimating(true);
                owner.processMoves();
            }
        }
        return handled;
    }

}
