package com.obbevel.common;

/**
 * Always passes a fixed value of 3.
 */
final class DelayedMenuRunnable implements Runnable {

    final ObbevelActivity activity;

    private final int delayMs;

    DelayedMenuRunnable(ObbevelActivity a) {
        this.activity = a;
        this.delayMs = 3;
    }

    public final void run() {
        activity.runDelayedAction(delayMs);
    }
}
