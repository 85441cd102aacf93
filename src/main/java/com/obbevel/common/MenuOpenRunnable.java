package com.obbevel.common;

/**
 * Opens the options menu and records that it is open.
 */
final class MenuOpenRunnable implements Runnable {

    final ObbevelActivity activity;

    MenuOpenRunnable(ObbevelActivity a) {
        this.activity = a;
    }

    public final void run() {
        activity.openOptionsMenu();
        activity.optionsMenuOpened = true;
    }
}
