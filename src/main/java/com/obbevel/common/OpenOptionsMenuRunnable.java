package com.obbevel.common;

/**
 * Simple runnable that opens the options menu of an activity
 * and sets the flag that the options menu is showing.
 */
final class OpenOptionsMenuRunnable implements Runnable {

    /**
     * The activity we belong to
     */
    final ObbevelPlayActivity activity;

    /**
     * Constructor.
     *
     * @param activity the activity
     */
    OpenOptionsMenuRunnable(final ObbevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openOptionsMenu();
        // The flag is set only after the menu has been asked to open.
        activity.optionsMenuShown = true;
    }
}
