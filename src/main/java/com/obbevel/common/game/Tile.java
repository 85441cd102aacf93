/*
 * A square Android view for one board cell. It keeps a grid position, a type that never changes, a
 * highlight flag, a plain integer state and a scale factor. The row and column can be changed so a
 * moved tile can be given its new cell in place. Subclasses change behaviour only through
 * isLocked, which also decides isClearable. The drawable, frame and scale setters call invalidate
 * so the next onDraw shows the change, but highlight and state are plain fields that do not cause
 * a redraw.
 */
package com.obbevel.common.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One square cell of the board. It draws its drawable and, over it, its frame drawable, both
 * scaled around the cell centre, and keeps the drawable it showed before the last change.
 */
public abstract class Tile extends View {

    /**
     * A scale of 1.0 gives a zero inset in onDraw, so the drawable fills the whole cell.
     */
    public static final double DEFAULT_SCALE = 1.0;

    private int row;
    private int col;
    private final BallType type;
    private Drawable drawable;
    /**
     * Stays null until the first setDrawable call that actually changes the drawable.
     */
    private Drawable previousDrawable = null;
    private Drawable frameDrawable = null;
    private boolean highlighted = false;
    private double scale = DEFAULT_SCALE;
    /**
     * A free integer for callers; nothing in this class reads it.
     */
    private int state = 0;

    protected Tile(Context context, int row, int col, BallType type, Drawable drawable) {
        super(context);
        this.row = row;
        this.col = col;
        this.type = type;
        this.drawable = drawable;
    }

    public final int getRow() {
        return row;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final int getCol() {
        return col;
    }

    public final void setCol(int col) {
        this.col = col;
    }

    public final BallType getType() {
        return type;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Setting the drawable already shown is no change, so it does not overwrite the previous one.
     */
    public final void setDrawable(Drawable d) {
        // The check is by reference, not equals, and invalidate below still runs even when nothing
        // changed.
        if (d != drawable) {
            previousDrawable = drawable;
            drawable = d;
        }
        invalidate();
    }

    public final Drawable getPreviousDrawable() {
        return previousDrawable;
    }

    public final void setFrameDrawable(Drawable d) {
        frameDrawable = d;
        invalidate();
    }

    /**
     * Drops the selection frame.
     */
    public final void deselect() {
        setFrameDrawable(null);
    }

    /**
     * Base tiles are never locked; ShieldTile overrides this, and isClearable follows whatever
     * this returns.
     */
    public boolean isLocked() {
        return false;
    }

    public final boolean isClearable() {
        return !isLocked();
    }

    public final int getPoints() {
        return 1;
    }

    public final void setScale(double scale) {
        this.scale = scale;
        invalidate();
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the width spec, so the cell is always square whatever height the
        // parent offers.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the inset on each side. With a width of 100 and a scale of 0.8, dx = (int)(100 *
        // 0.2 / 2) = 10, so the bounds are 10..90. A scale above 1 makes dx negative and draws
        // past the cell edges.
        int dx = (int) (getWidth() * (1.0 - scale) / 2);
        int dy = (int) (getHeight() * (1.0 - scale) / 2);
        if (drawable != null) {
            drawable.setBounds(dx, dy, getWidth() - dx, getHeight() - dy);
            drawable.draw(canvas);
        }
        if (frameDrawable != null) {
            frameDrawable.setBounds(dx, dy, getWidth() - dx, getHeight() - dy);
            frameDrawable.draw(canvas);
        }
    }
}
