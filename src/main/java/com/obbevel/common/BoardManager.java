/*
 * Drives the game actions on a tile board and animates the Android views for each change. These
 * actions are swaps, bonus effects, clearing tiles and dropping tiles into gaps. The host supplies
 * the context, ball drawables and the ball type for new balls, and is notified through onMoveMade.
 * A swap ends in MoveAnimationListener, which may call applyBonus. collectMatches fades tiles out,
 * and FadeOutListener empties each cell and refreshes once the batch is done. dropTiles refills
 * gaps through a MoveQueue and posts a BoardRefreshRunnable. setBoard must run before any board
 * method, and the animating flag is shared with those listeners.
 */
package com.obbevel.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.obbevel.common.ui.TouchLockHost;
import com.obbevel.common.game.BallTile;
import com.obbevel.common.game.BallType;
import com.obbevel.common.game.Board;
import com.obbevel.common.game.BlockTile;
import com.obbevel.common.game.BonusTile;
import com.obbevel.common.game.ColorTile;
import com.obbevel.common.game.EmptyTile;
import com.obbevel.common.game.LockTile;
import com.obbevel.common.game.MultiTile;
import com.obbevel.common.game.ShieldTile;
import com.obbevel.common.game.Tile;
import com.obbevel.common.probe.FieldProbe;
import com.obbevel.common.sound.SoundController;

import java.util.ArrayList;
import java.util.Iterator;

public final class BoardManager {

    /**
     * Null until setBoard is called; every board method below reads it.
     */
    Board board;

    /**
     * Per-kind bonus caps: setBoard sets them to 9, 15, 15, 18 and 24, and collectMatches zeroes
     * the cap for the kind it used.
     */
    private int tileBonusCap;
    private int rowBonusCap;
    private int colBonusCap;
    private int colorBonusCap;
    private int boardBonusCap;

    public Tile lastTile = null;
    public int bonusCount = 0;
    public int tapCount = 0;
    public BonusTile selector;
    public int moveCount;

    private ArrayList selectedTiles = new ArrayList();
    /**
     * Set true when a swap, a non-empty fade batch or a drop starts; fadeOutTiles sets it false
     * for an empty batch, and setAnimating is the way to clear it.
     */
    boolean animating = false;
    int score = 0;
    int comboMultiplier = 1;
    int spawnCount = 1;
    private int lastCount = 0;
    private int lastRow = 0;

    int pendingDrops = 0;

    /**
     * Scale given to new balls and to drop actors; the BonusTile copies in applyBonus and the
     * EmptyTiles made there and in convertBalls are created without it.
     */
    double tileScale = Tile.DEFAULT_SCALE;

    GameActivityHost host;
    Context context;

    public BoardManager(GameActivityHost gameHost) {
        this.host = gameHost;
        this.context = gameHost.getContext();
    }

    /**
     * Resets the selection, lastCount and the bonus caps for a new board; score, comboMultiplier
     * and the other counters keep their values.
     */
    public final void setBoard(Board b) {
        this.board = b;
        selectedTiles.clear();
        this.lastCount = 0;
        this.tileBonusCap = 9;
        this.rowBonusCap = 15;
        this.colBonusCap = 15;
        this.colorBonusCap = 18;
        this.boardBonusCap = 24;
    }

    public final Drawable getBallDrawable(BallType type) {
        return host.getBallDrawable(type);
    }

    /**
     * Animates t1 onto its neighbour t2: a new ball of t1's type replaces t2's cell and slides in
     * from t1's position. Only t2's cell is written here; t1's cell keeps its tile.
     */
    private void swapTiles(Tile t1, Tile t2) {
        animating = true;
        t1.deselect();
        int dx = t2.getLeft() - t1.getLeft();
        int dy = t2.getTop() - t1.getTop();
        SoundController.getInstance().play(1);
        BallTile ball = new BallTile(context, this, t2.getRow(), t2.getCol(), t1.getType());
        ball.setScale(tileScale);
        board.setTile(t2.getRow(), t2.getCol(), ball);
        // Offsets run from (-dx, -dy) to zero, so the ball starts over t1. Example: t1 left 100
        // and t2 left 160 give dx 60, so the ball starts 60 px to the left, at t1, and ends at t2.
        Animation anim = new TranslateAnimation(-dx, 0.0f, -dy, 0.0f);
        // The listener gets t2 as the tile that was there and t1 as the moved tile; it applies a
        // bonus once the 300 ms slide ends.
        anim.setAnimationListener(new MoveAnimationListener(this, t2, t1));
        anim.setDuration(300L);
        anim.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
        ball.startAnimation(anim);
    }

    /**
     * Runs the effect of a bonus tile against the tile swapped onto it, chosen by the bonus's
     * type. Every branch touches only interior cells, rows 1 to rows-2 and columns 1 to cols-2,
     * and leaves the border alone.
     */
    protected final void applyBonus(BonusTile bonusTile, Tile targetTile) {
        BallType bonusType = bonusTile.getBonusType();
        if(bonusType == BallType.BONUS_0) {
            BallType targetType = targetTile.getType();
            int candidateCount = 0;
            // BONUS_0 copies the target's type into one random cell where canPlace holds. It first
            // counts such cells, then walks them again up to the chosen index.
            for (int r = 1; r < board.getRows() - 1; r++) {
                for (int c = 1; c < board.getCols() - 1; c++) {
                    if (board.canPlace(r, c)) candidateCount++;
                }
            }
            // pick is uniform in [0, candidateCount). Example: 3 open cells and Math.random 0.7
            // give pick 2, the third open cell in row-major order. With no open cell pick is 0, no
            // cell matches and nothing is placed.
            int pick = (int)(candidateCount * Math.random());
            int scanned = 0;
            for (int r = 1; r < board.getRows() - 1; r++) {
                for (int c = 1; c < board.getCols() - 1; c++) {
                    if (board.canPlace(r, c)) {
                        scanned++;
                        if (pick == scanned - 1) {
                            // Bonus types are copied as a BonusTile, without tileScale; any other
                            // type becomes a scaled BallTile.
                            boolean isSpecial = targetType == BallType.BONUS_0
                                    || targetType == BallType.BONUS_1
                                    || targetType == BallType.BONUS_2
                                    || targetType == BallType.BONUS_3
                                    || targetType == BallType.BONUS_4;
                            if (isSpecial) {
                                board.setTile(r, c, new BonusTile(context, this, r, c, targetType));
                            } else {
                                BallTile newBall = new BallTile(context, this, r, c, targetType);
                                newBall.setScale(tileScale);
                                board.setTile(r, c, newBall);
                            }
                            return;
                        }
                    }
                }
            }
        } else if(bonusType == BallType.BONUS_1) {
            // BONUS_1 removes one random ball of type BALL_0. When the target itself is BALL_0, it
            // removes one of BALL_1 if FieldProbe.readValue() returns 0, else one of BALL_2.
            BallType targetBallType = BallType.BALL_0;
            if(targetTile.getType() == targetBallType) {
                targetBallType = FieldProbe.readValue()
                        == 0 ? BallType.BALL_1 : BallType.BALL_2;
            }
            convertBalls(targetBallType);
        } else if(bonusType == BallType.BONUS_2) {
        } else if(bonusType == BallType.BONUS_3) {
            // BONUS_3 turns every interior cell that does not hold a BonusTile into an EmptyTile.
            for (int r = 1; r < board.getRows() - 1; r++) {
                for (int c = 1; c < board.getCols() - 1; c++) {
                    if (!(board.getTile(r, c) instanceof BonusTile)) {
                        board.setTile(r, c, new EmptyTile(context, this, r, c));
                    }
                }
            }
        } else if(bonusType == BallType.BONUS_4) {
            // BONUS_4 first gathers the interior tiles in row-major order.
            ArrayList remaining = new ArrayList();
            for (int r = 1; r < board.getRows() - 1; r++) {
                for (int c = 1; c < board.getCols() - 1; c++) {
                    remaining.add(board.getTile(r, c));
                }
            }
            // put the inner tiles back in reverse order
            int idx = 0;
            // Writing them back from the bottom-right turns the interior by 180 degrees. Example:
            // a 4x4 board has interior A(1,1) B(1,2) C(2,1) D(2,2); afterwards (2,2)=A, (2,1)=B,
            // (1,2)=C, (1,1)=D. Each tile's own row and col are updated to its new cell.
            for (int r = board.getRows() - 2; r > 0; r--) {
                for (int c = board.getCols() - 2; c > 0; c--) {
                    Tile tile = (Tile) remaining.get(idx);
                    tile.setRow(r);
                    tile.setCol(c);
                    board.setTile(r, c, (Tile) remaining.get(idx));
                    idx++;
                }
            }
        }
    }

    /**
     * Empties one randomly chosen interior BallTile of targetType, and does nothing when there is
     * none. The second pass counts matches in the same order as the first, so idx lines up with
     * the random target and exactly one cell is replaced.
     */
    private void convertBalls(BallType targetType) {
        int count = 0;
        for (int r = 1; r < board.getRows() - 1; r++) {
            for (int c = 1; c < board.getCols() - 1; c++) {
                Tile tile = board.getTile(r, c);
                if (tile instanceof BallTile && tile.getType() == targetType) count++;
            }
        }
        if (count > 0) {
            int target = (int)(count * Math.random());
            int idx = 0;
            for (int r = 1; r < board.getRows() - 1; r++) {
                for (int c = 1; c < board.getCols() - 1; c++) {
                    Tile tile = board.getTile(r, c);
                    if (tile instanceof BallTile && tile.getType() == targetType) {
                        if (target == idx) {
                            board.setTile(r, c, new EmptyTile(context, this, r, c));
                        }
                        idx++;
                    }
                }
            }
        }
    }

    public final void refreshView() {
        host.onMoveMade();
    }

    /**
     * Fills every cell, border included, with a fresh scaled ball of the host's current type.
     */
    public final void fillBoard() {
        for(int r = 0; r < board.getRows(); r++) {
            for(int c = 0; c < board.getCols(); c++) {
                board.setTile(r, c, createBall(r, c));
            }
        }
    }

    private BallTile createBall(int row, int col) {
        BallTile ballTile = new BallTile(context, this, row, col, host.getCurrentType());
        ballTile.setScale(tileScale);
        return ballTile;
    }

    public final boolean isAnimating() {
        return animating;
    }

    public final void setAnimating(boolean value) {
        animating = value;
    }

    public final int getScore() {
        return score;
    }

    public final void addScore(int value) {
        score += value;
    }

    /**
     * Clears tiles for the pending selector, whose column picks the kind: 0 the target only, 1 its
     * row, 2 its column, 3 all tiles of its type, 4 the whole board. Kinds 1 to 4 take only
     * isClearable tiles; kind 0 takes the target unchecked. selector must be set before the call
     * and is null afterwards.
     */
    public final void collectMatches(Tile targetTile) {
        int bonusType = selector.getCol();
        ArrayList tiles = new ArrayList();

        if(bonusType == 0) {
            tiles.add(targetTile);
            tileBonusCap = 0;
        } else if(bonusType == 1) {
            int row = targetTile.getRow();
            for(int c = 0; c < board.getCols(); c++) {
                if(board.getTile(row, c).isClearable()) tiles.add(board.getTile(row, c));
            }
            rowBonusCap = 0;
        } else if(bonusType == 2) {
            int col = targetTile.getCol();
            for(int r = 0; r < board.getRows(); r++) {
                if(board.getTile(r, col).isClearable()) tiles.add(board.getTile(r, col));
            }
            colBonusCap = 0;
        } else if(bonusType == 3) {
            BallType matchType = targetTile.getType();
            for(int r = 0; r < board.getRows(); r++) {
                for(int c = 0; c < board.getCols(); c++) {
                    if(board.getTile(r, c).isClearable() && board.getTile(r, c).getType() == matchType) {
                        tiles.add(board.getTile(r, c));
                    }
                }
            }
            colorBonusCap = 0;
        } else if(bonusType == 4) {
            for(int r = 0; r < board.getRows(); r++) {
                for(int c = 0; c < board.getCols(); c++) {
                    if(board.getTile(r, c).isClearable()) tiles.add(board.getTile(r, c));
                }
            }
            boardBonusCap = 0;
        }

        // A column outside 0 to 4 leaves the list empty, so no fade starts and animating ends
        // false.
        fadeOutTiles(tiles);
        selector.deselect();
        selector.setHighlighted(true);
        selector = null;
    }

    /**
     * The finished-animation counter is reset here so FadeOutListener can tell when the last fade
     * in this batch ends. An empty list starts no animation, so the board is not locked and no
     * refresh happens.
     */
    private void fadeOutTiles(final ArrayList tiles) {
        animating = !tiles.isEmpty();
        finishedAnimations = 0;

        // Each tile gets its own 200 ms fade and its own listener, but all listeners share this
        // list, whose size tells the last one when to refresh. Points are read before the tile is
        // replaced.
        for(int i = 0; i < tiles.size(); i++) {
            final Tile t = (Tile) tiles.get(i);
            final int points = t.getPoints();
            Animation a = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            a.setDuration(200L);
            a.setAnimationListener(new FadeOutListener(this, t, tiles, points));
            t.startAnimation(a);
        }
    }

    /**
     * Shared with FadeOutListener. There is one counter per manager, so starting a new batch
     * before the previous one ends resets the count for both.
     */
    int finishedAnimations;
    /**
     * Each swap direction does nothing when the context is a TouchLockHost; otherwise it swaps
     * with the neighbour cell if isBlocked reports that cell open.
     */
    public final void swapRight(Tile t) {
        if(context instanceof TouchLockHost);
        else if(!board.isBlocked(t.getRow(), t.getCol()+1)) {
            swapTiles(t, board.getTile(t.getRow(), t.getCol()+1));
        }
    }
    public final void swapLeft(Tile t) {
        if(context instanceof TouchLockHost);
        else if(!board.isBlocked(t.getRow(), t.getCol()-1)) {
            swapTiles(t, board.getTile(t.getRow(), t.getCol()-1));
        }
    }
    public final void swapUp(Tile t) {
        if(context instanceof TouchLockHost);
        else if(!board.isBlocked(t.getRow()-1, t.getCol())) {
            swapTiles(t, board.getTile(t.getRow()-1, t.getCol()));
        }
    }
    public final void swapDown(Tile t) {
        if(context instanceof TouchLockHost);
        else if(!board.isBlocked(t.getRow()+1, t.getCol())) {
            swapTiles(t, board.getTile(t.getRow()+1, t.getCol()));
        }
    }

    public final int getRows() {
        return board.getRows();
    }

    public final int getCols() {
        return board.getCols();
    }

    /**
     * Fixed answers: no hint, no shuffle, always playable, no icon.
     */
    public final boolean hasHint() {
        return false;
    }

    public final boolean hasShuffle() {
        return false;
    }

    public final boolean canPlay() {
        return true;
    }

    public final Drawable getIcon() {
        return null;
    }

    /**
     * Fills every non-ball cell column by column, bottom row first, with the nearest ball above
     * it, or with a newly spawned ball if none is left. It then animates all moves together.
     * rowHeight is the distance per row, in pixels, used to size each fall.
     */
    public final void dropTiles(final int rowHeight) {
        animating = true;
        final MoveQueue queue = new MoveQueue();
        SoundController.getInstance().play(2);
        for(int c = 0; c < board.getCols(); c++) {
            // Local counter that shadows the field of the same name; it restarts at 0 for each
            // column and numbers that column's spawns 1, 2 and so on.
            int spawnCount = 0;
            for(int r = board.getRows()-1; r >= 0; r--) {
                Tile t = board.getTile(r, c);
                if(!(t instanceof BallTile)) {
                    // nearest ball above the gap
                    BallTile ballTile = null;
                    for(int rb = r-1; rb >= 0; rb--) {
                        Tile tile = board.getTile(rb, c);
                        if(tile instanceof BallTile) {
                            ballTile = (BallTile) tile;
                            break;
                        }
                    }
                    // No ball above: spawn one of the host's current type. The gap cell itself is
                    // written later, in the animation loop.
                    if(ballTile == null) {
                        BallTile source = createBall(r, c);
                        spawnCount++;
                        queue.enqueue(new BallTile(context, this, r, c, source.getType()), t, rowHeight, spawnCount);
                    } else {
                        // The ball leaves its cell, which becomes a highlighted EmptyTile; since
                        // the scan moves upward, that cell is filled on a later step. Example:
                        // with a gap at row 4 and balls at rows 0 to 3, ball 3 moves to 4, ball 2
                        // to 3 and so on, and row 0 gets spawn 1.
                        EmptyTile empty = new EmptyTile(context, this, ballTile.getRow(), c);
                        empty.setHighlighted(true);
                        queue.enqueue(ballTile, t, rowHeight, -1);
                        board.setTile(ballTile.getRow(), c, empty);
                    }
                }
            }
        }

        pendingDrops = 0;
        for(Iterator iterator = queue.iterator(); iterator.hasNext();) {
            final MoveEntry move = (MoveEntry) iterator.next();
            // Spawned tiles fall from above the board, spawn index plus the destination row. Moved
            // tiles fall by the distance in rows between their source and destination. Either
            // distance is scaled by rowHeight.
            int yOffset = move.spawnIndex > 0
                    ? (move.spawnIndex + move.to.getRow()) * move.rowHeight
                    : (move.to.getRow() - move.from.getRow()) * move.rowHeight;
            // The actor is a fresh tile of the source's class, placed at the destination, and it
            // copies the source's state and highlight.
            Tile actor = null;
            if(move.from instanceof ColorTile) {
                actor = new ColorTile(context, this, move.to.getRow(), move.to.getCol(),
                        move.from.getType(), ((ColorTile) move.from).getAltType());
            } else if(move.from instanceof BlockTile) {
                actor = new BlockTile(context, this, move.to.getRow(), move.to.getCol());
            } else if(move.from instanceof EmptyTile) {
                actor = new EmptyTile(context, this, move.to.getRow(), move.to.getCol());
            } else if(move.from instanceof MultiTile) {
                actor = new MultiTile(context, this, move.to.getRow(), move.to.getCol(),
                        move.from.getType(), ((MultiTile) move.from).getMultiplier());
            } else if(move.from instanceof LockTile) {
                actor = new LockTile(context, this, move.to.getRow(), move.to.getCol(),
                        ((ShieldTile) move.from).getStrength());
            } else {
                actor = new BallTile(context, this, move.to.getRow(), move.to.getCol(),
                        move.from.getType());
            }
            actor.setScale(tileScale);
            actor.setState(move.from.getState());
            actor.setHighlighted(move.from.isHighlighted());
            // The actor starts yOffset px above its cell and settles in 300 ms. Example: with
            // rowHeight 50, spawns 1 and 2 bound for rows 1 and 0 both start 100 px up, so they
            // keep their one-row spacing; a ball moving from row 3 to row 4 starts 50 px up.
            Animation anim = new TranslateAnimation(0.0f, 0.0f, -yOffset, 0.0f);
            anim.setAnimationListener(new DropAnimationListener(this));
            anim.setDuration(300L);
            anim.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
            board.setTile(move.to.getRow(), move.to.getCol(), actor);
            actor.startAnimation(anim);
        }

        // The host is told of the move right away, while the drops are still animating.
        host.onMoveMade();

        // 310 ms is just past the 300 ms drop duration, so the runnable, queued on this thread's
        // looper, runs after these animations.
        new Handler().postDelayed(new BoardRefreshRunnable(this), 310L);
    }
}
