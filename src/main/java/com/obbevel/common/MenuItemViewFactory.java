/*
 * Inflation hook that builds the platform's internal icon menu item view through reflection, so
 * that the view can be restyled after creation. Other view names get null, which lets
 * LayoutInflater create them the usual way. The class and its constructor are looked up once and
 * cached in static fields of ObbevelActivity, so every factory instance shares them. A failure at
 * any step also returns null and falls back to default inflation.
 */
package com.obbevel.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

final class MenuItemViewFactory implements LayoutInflater.Factory {

    final ObbevelActivity activity;

    MenuItemViewFactory(ObbevelActivity activity) {
        this.activity = activity;
    }

    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        View view;
        if(!name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
            view = null;
        } else {
            // Loaded through the activity's class loader; on ClassNotFoundException the cache
            // stays null, and the next matching inflation tries again.
            if(ObbevelActivity.iconMenuItemClass == null) {
                try {
                    ObbevelActivity.iconMenuItemClass = activity.getClassLoader().loadClass(name);
                } catch(ClassNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if(ObbevelActivity.iconMenuItemClass == null) {
                view = null;
            } else {
                // The constructor is found with ObbevelActivity.constructorParamTypes, which must
                // match the two arguments passed below, context and attrs.
                if(ObbevelActivity.iconMenuItemConstructor == null) {
                    try {
                        ObbevelActivity.iconMenuItemConstructor = ObbevelActivity.iconMenuItemClass.getConstructor(ObbevelActivity.constructorParamTypes);
                    } catch(SecurityException e) {
                        e.printStackTrace();
                        return null;
                    } catch(NoSuchMethodException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                if(ObbevelActivity.iconMenuItemConstructor == null) {
                    view = null;
                } else {
                    try {
                        view = (View) ObbevelActivity.iconMenuItemConstructor.newInstance(new Object[] {context, attrs});
                        if(view == null) return null;
                    } catch(Exception exception) {
                        exception.printStackTrace();
                        return null;
                    }
                    // The restyle is posted rather than run now, so it happens on this thread's
                    // looper after the view has been returned to the inflater.
                    new Handler().post(new TextColorRunnable(this, view));
                }
            }
        }
        return view;
    }
}
