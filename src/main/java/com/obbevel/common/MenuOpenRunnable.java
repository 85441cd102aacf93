/*
 * Opens the activity's options menu, then records that it is open by setting the activity's
 * optionsMenuOpened flag.
 */
package com.obbevel.common;

final class MenuOpenRunnable implements Runnable {

    final ObbevelActivity activity;

    MenuOpenRunnable(ObbevelActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.openOptionsMenu();
        activity.optionsMenuOpened = true;
    }
}
