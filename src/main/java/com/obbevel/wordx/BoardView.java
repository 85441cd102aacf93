package com.obbevel.wordx;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import com.obbevel.common.game.BallType;
import com.obbevel.common.game.BlockTile;
import com.obbevel.common.game.Tile;

/**
 * Grid that turns touches into marking, tapping and ending a drag.
 */
final class BoardView extends GridView {
    final WordX owner;
    boolean dragging = false;

    BoardView(WordX wordx, Context context) {
        super(context);
        owner = wordx;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        // A one-element array holds the result that is returned.
        boolean aflag[] = {
            false
        };
        int i = owner.getTouchRow(motionevent, this, owner.board);
        int j = owner.getTouchColumn(motionevent, this, owner.board);
        // A touch outside any cell ends an active drag, just as lifting the finger does.
        if(j == -1 || i == -1)
        {
            if(dragging && !owner.manager.isAnimating())
            {
                dragging = false;
                owner.inProgress = true;
                // Set busy before processing moves, so touches arriving meanwhile are ignored by
                // the busy checks.
                owner.manager.setAnimating(true);
                owner.processMoves();
            }
        } else
        {
            // Action 1 is ACTION_UP, which clears the list of tiles touched in this gesture.
            if(motionevent.getAction() == 1)
                owner.highlightGroup.clear();
            if(owner.board.getTile(i, j) != null && owner.board.getTile(i, j).getType() == BallType.BALL_0 && !owner.manager.isAnimating())
            {
                // Action 0 is ACTION_DOWN; the tapped tile is recorded even when the tap is not
                // handled.
                aflag[0] = owner.onBallTapped(owner.board.getTile(i, j), motionevent.getAction() == 0);
                owner.highlightGroup.add(owner.board.getTile(i, j));
            } else
            if(owner.board.getTile(i, j) != null && !owner.manager.isAnimating() && owner.board.getTile(i, j).getType() != BallType.BALL_0 && !(owner.board.getTile(i, j) instanceof BlockTile) && (motionevent.getAction() == 0 || motionevent.getAction() == 2))
            {
                Tile tile = owner.board.getTile(i, j);
                // A tile already touched in this gesture is not toggled again, so moving over it
                // does not flip it back and forth.
                if(!owner.highlightGroup.contains(tile))
                {
                    dragging = true;
                    // Toggle: an unmarked tile is marked and shown as BALL_1; a marked one is
                    // reset to BALL_0.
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
                aflag[0] = true;
            } else
            if(!owner.manager.isAnimating() && dragging && motionevent.getAction() == 1)
            {
                dragging = false;
                owner.inProgress = true;
                owner.manager.setAnimating(true);
                owner.processMoves();
            }
        }
        return aflag[0];
    }

}
