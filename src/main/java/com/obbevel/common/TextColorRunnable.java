package com.obbevel.common;

import android.view.View;
import android.widget.TextView;

/**
 * Sets the menu item background, then white text. Views that are not TextViews keep the background
 * but skip the text colour.
 */
final class TextColorRunnable implements Runnable {

    private final View view;
    final MenuItemViewFactory factory;

    TextColorRunnable(MenuItemViewFactory p1, View p2) {
        this.factory = p1;
        this.view = p2;
    }

    public final void run() {
        view.setBackgroundDrawable(factory.activity.getResources().getDrawable(MenuIcons.menuItemBackground));
        try {
            ((TextView) view).setTextColor(-1);
        } catch(ClassCastException e) {;}
    }
}
