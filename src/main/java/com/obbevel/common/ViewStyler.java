package com.obbevel.common;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Class that styles a menu item view with our own background and white text.
 * Posted to the message queue with {@link android.os.Handler#post(Runnable)}.
 */
final class ViewStyler implements Runnable {

    /**
     * The view we style
     */
    private final View view;

    /**
     * The factory we belong to
     */
    final MenuItemViewFactory2 factory;

    /**
     * Constructor.
     *
     * @param factory the factory we belong to
     * @param view the view to style
     */
    ViewStyler(final MenuItemViewFactory2 factory, final View view) {
        this.factory = factory;
        this.view = view;
    }

    @Override
    public void run() {
        // This runs from the message queue, after the menu has finished creating and setting up
        // the view, so the background set here is applied on top.
        view.setBackgroundDrawable(factory.activity.getResources().getDrawable(
                MenuIcons.BACKGROUND));
        try {
            // Only text views get white text; any other view keeps just the new background.
            ((TextView) view).setTextColor(Color.WHITE);
        } catch (ClassCastException e) {
            // this is cosmetics, don't care
        }
    }
}
