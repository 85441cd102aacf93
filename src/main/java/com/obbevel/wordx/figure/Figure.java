/*
 * Base for pieces that carry one letter. createRandom picks a sample for the given size from a
 * static table, makes a new object of the sample's class by reflection and calls initialize, so
 * callers normally get a fresh figure rather than the shared sample. fromName builds a
 * SingleBallFigure with a named letter, and render draws the letter's cached bitmap as a square
 * ImageView.
 */
package com.obbevel.wordx.figure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.game.BallType;
import com.obbevel.wordx.PieceDrawableCache;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public abstract class Figure {
    Vector positions;
    static Map figuresBySize = new TreeMap();
    static {
        final Vector figures = new Vector();
        figures.add(new SingleBallFigure());
        // Only size 4 is registered, with a single SingleBallFigure as its sample.
        figuresBySize.put(4, figures);
    }

    public static Figure createRandom(int size) {
        // Math.random() is below 1, so idx runs from 0 to the vector size minus one; with one
        // sample it is always 0.
        int idx = (int)(((Vector) figuresBySize.get(size)).size() * Math.random());
        Figure figure = (Figure) ((Vector) figuresBySize.get(size)).get(idx);
        try {
            figure = (Figure) figure.getClass().newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        figure.initialize();
        return figure;
    }

    protected abstract void initialize();
    public abstract void setLetter(BallType letter);
    public abstract BallType getLetter();

    public final View render(int ballSize, PieceDrawableCache drawables) {
        Context ctx = DataProvider.getInstance().getProvider().getContext();
        ImageView preview = new ImageView(ctx);
        // The cache entry for the letter is cast to BitmapDrawable so its bitmap can be scaled to
        // ballSize by ballSize with filtering.
        Bitmap b = ((BitmapDrawable) drawables.getPieceDrawable(getLetter())).getBitmap();
        preview.setImageBitmap(Bitmap.createScaledBitmap(b, ballSize, ballSize, true));
        return preview;
    }

    @Override
    public String toString() {
        return "Figure " + positions.size();
    }

    public static Figure fromName(String letter) {
        final Figure figure = new SingleBallFigure();
        figure.setLetter(BallType.fromName(letter));
        return figure;
    }
}
