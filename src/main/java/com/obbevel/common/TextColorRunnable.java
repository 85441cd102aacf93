/*
 * Restyles a menu item view built by MenuItemViewFactory: it sets the background from
 * MenuIcons.menuItemBackground and, if the view is a TextView, white text.
 */
package com.obbevel.common;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

final class TextColorRunnable implements Runnable {

    private final View view;
    final MenuItemViewFactory factory;

    TextColorRunnable(MenuItemViewFactory factory, View view) {
        this.factory = factory;
        this.view = view;
    }

    public final void run() {
        view.setBackgroundDrawable(factory.activity.getResources().getDrawable(MenuIcons.menuItemBackground));
        // Views that are not TextViews throw ClassCastException here, which is ignored, so they
        // keep only the new background.
        try {
            ((TextView) view).setTextColor(Color.WHITE);
        } catch(ClassCastException e) {;}
    }
}
