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
    final ObbevelPlayActivity activity;

    /**
     * Constructor. Just sets the activity.
     *
     * @param activity the activity
     */
    MenuItemViewFactory2(final ObbevelPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning the created view stops the inflater from building a second instance of the same
     * item.
     */
    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        View v = null;
        // Only the internal icon menu item view is built here; returning null for every other name
        // lets the inflater fall back to its normal creation.
        if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
            // The class and its constructor are cached in static fields of the activity, so the
            // reflective lookup runs once per process and not once per menu item.
            if (ObbevelPlayActivity.iconMenuItemViewClass == null) {
                try {
                    ObbevelPlayActivity.iconMenuItemViewClass =
                            activity.getClassLoader().loadClass(name);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    // Any lookup failure returns null, so the menu still inflates with the
                    // default, unstyled view.
                    return null;
                }
            }

            if (ObbevelPlayActivity.iconMenuItemViewClass != null) {
                if (ObbevelPlayActivity.iconMenuItemViewConstructor == null) {
                    try {
                        ObbevelPlayActivity.iconMenuItemViewConstructor =
                                ObbevelPlayActivity.iconMenuItemViewClass
                                        .getConstructor(ObbevelPlayActivity.CONSTRUCTOR_SIGNATURE);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        return null;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                if (ObbevelPlayActivity.iconMenuItemViewConstructor != null) {
                    try {
                        // The constructor signature must match the two arguments passed here, a
                        // context and the attribute set.
                        v = (View) ObbevelPlayActivity.iconMenuItemViewConstructor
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
