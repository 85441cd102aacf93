package com.obbevel.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds menu item views through reflection only for the named internal class name; every other
 * name returns null so the default inflation runs. The class and constructor are cached in static
 * fields on the activity after the first successful lookup. Any lookup or construction failure is
 * printed and returns null rather than throwing. Styling is posted to run after inflation
 * completes.
 */
final class MenuItemViewFactory implements LayoutInflater.Factory {

    final ObbevelActivity activity;

    MenuItemViewFactory(ObbevelActivity a) {
        this.activity = a;
    }

    public final View onCreateView(String s, Context context, AttributeSet attributeset) {
        android.view.View view;
        if(!s.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
            view = null;
        } else {
            if(ObbevelActivity.iconMenuItemClass == null) {
                try {
                    ObbevelActivity.iconMenuItemClass = activity.getClassLoader().loadClass(s);
                } catch(ClassNotFoundException classnotfoundexception) {
                    classnotfoundexception.printStackTrace();
                    return null;
                }
            }
            if(ObbevelActivity.iconMenuItemClass == null) {
                view = null;
            } else {
                if(ObbevelActivity.iconMenuItemConstructor == null) {
                    try {
                        ObbevelActivity.iconMenuItemConstructor = ObbevelActivity.iconMenuItemClass.getConstructor(ObbevelActivity.constructorParamTypes);
                    } catch(SecurityException securityexception) {
                        securityexception.printStackTrace();
                        return null;
                    } catch(NoSuchMethodException nosuchmethodexception) {
                        nosuchmethodexception.printStackTrace();
                        return null;
                    }
                }
                if(ObbevelActivity.iconMenuItemConstructor == null) {
                    view = null;
                } else {
                    try {
                        Object aobj[] = new Object[2];
                        aobj[0] = context;
                        aobj[1] = attributeset;
                        view = (View) ObbevelActivity.iconMenuItemConstructor.newInstance(aobj);
                        if(view == null) return null;
                    } catch(Exception exception) {
                        exception.printStackTrace();
                        return null;
                    }
                    new Handler().post(new TextColorRunnable(this, view));
                }
            }
        }
        return view;
    }
}
