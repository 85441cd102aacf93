/*
 * Runnable that calls the activity's runDelayedAction with the value 3, which is fixed in its
 * constructor.
 */
package com.obbevel.common;

final class DelayedMenuRunnable implements Runnable {

    final ObbevelActivity activity;

    private final int delaySeconds;

    DelayedMenuRunnable(ObbevelActivity activity) {
        this.activity = activity;
        this.delaySeconds = 3;
    }

    public final void run() {
        activity.runDelayedAction(delaySeconds);
    }
}
