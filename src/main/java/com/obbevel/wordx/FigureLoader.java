/*
 * Background thread that loads the Dictionary and then posts a ViewRemover to the owner's handler,
 * so the view changes and game start run on the handler's thread rather than on this one.
 */
package com.obbevel.wordx;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbevel.wordx.figure.Dictionary;

final class FigureLoader
extends Thread
{
    final WordX owner;
    private final LinearLayout container;
    private final ImageView image;

    FigureLoader(WordX wordx, LinearLayout container, ImageView image)
    {
        super();
        owner = wordx;
        this.container = container;
        this.image = image;
    }

    @Override
    public final void run()
    {
        // on low memory, drop cached data and retry once
        try
        {
            Dictionary.load(owner);
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            Dictionary.clear();
            System.gc();
            // A second OutOfMemoryError here is not caught and ends the thread before the
            // ViewRemover is posted.
            Dictionary.load(owner);
        }
        owner.handler.post(new ViewRemover(this, container, image));
    }
}
