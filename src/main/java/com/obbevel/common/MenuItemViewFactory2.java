/*
 * Creates the icon menu's item views by reflection so they can be styled, and hands each created
 * view to a ViewStyler posted on the message queue. The loaded class and its constructor are
 * cached in static fields of ObbevelActivity, so the reflective lookup runs only until it succeeds
 * once. Any other view name, or any failure while loading or constructing, yields null, and the
 * inflater then creates the view its own way.
 */
package com.obbevel.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A factory for the menu items to enable styling them.
 */
final class MenuItemViewFactory2 implements LayoutInflater.Factory {

    /**
     * The activity we belong to
     */
    final ObbevelActivity activity;

    /**
     * Constructor. Just sets the activity.
     *
     * @param activity the activity
     */
    MenuItemViewFactory2(final ObbevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        View v = null;
        // Only this class name is handled; for any other name v stays null.
        if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
            if (ObbevelActivity.iconMenuItemClass == null) {
                try {
                    ObbevelActivity.iconMenuItemClass =
                            activity.getClassLoader().loadClass(name);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    // The cache stays null here, so the next call tries loading again.
                    return null;
                }
            }

            if (ObbevelActivity.iconMenuItemClass != null) {
                if (ObbevelActivity.iconMenuItemConstructor == null) {
                    try {
                        // The parameter types must match the two arguments, context then attrs,
                        // passed to newInstance below.
                        ObbevelActivity.iconMenuItemConstructor =
                                ObbevelActivity.iconMenuItemClass
                                        .getConstructor(ObbevelActivity.constructorParamTypes);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        return null;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                if (ObbevelActivity.iconMenuItemConstructor != null) {
                    try {
                        v = (View) ObbevelActivity.iconMenuItemConstructor
                                .newInstance(new Object[] {context, attrs});
                        if (v == null) {
                            return null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    // The view is styled later, from the message queue, instead of right away.
                    new Handler().post(new ViewStyler(this, v));
                }
            }
        }

        return v;
    }
}
