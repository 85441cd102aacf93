/*
 * Runnable that FigureLoader posts after the dictionary loads: it removes the loading image from
 * its container, recycles the image's drawable and calls startGame(false). Then, when left, middle
 * and right all exist and the start dialog is not skipped, it refreshes the slots and shows dialog
 * 200.
 */
package com.obbevel.wordx;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbevel.common.ObbevelActivity;

final class ViewRemover
implements Runnable
{
    final FigureLoader loader;
    private final LinearLayout container;
    private final ImageView image;

    ViewRemover(FigureLoader loader, LinearLayout container, ImageView image)
    {
        super();
        this.loader = loader;
        this.container = container;
        this.image = image;
    }

    @Override
    public final void run()
    {
        container.removeView(image);
        WordX.recycleDrawable(image.getDrawable());
        loader.owner.startGame(false);
        if (!(loader.owner.left == null || loader.owner.middle == null || loader.owner.right == null) && !ObbevelActivity.skipStartDialog)
        {
            loader.owner.refreshSlots();
            loader.owner.onCreateDialog(200).show();
        }
    }
}
