package com.obbevel.common;

/**
 * Simple runnable that opens the options menu of an activity
 * and sets the flag that the options menu is showing.
 */
final class OpenOptionsMenuRunnable implements Runnable {

    /**
     * The activity we belong to
     */
    final ObbevelActivity activity;

    /**
     * Constructor.
     *
     * @param activity the activity
     */
    OpenOptionsMenuRunnable(final ObbevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openOptionsMenu();
        // The flag is set only after the menu has been asked to open.
        activity.optionsMenuOpened = true;
    }
}
