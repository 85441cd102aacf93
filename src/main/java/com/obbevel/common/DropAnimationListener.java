package com.obbevel.common;

import android.view.animation.Animation;

/**
 * One per drop animation: creating it counts a pending drop, each ended animation takes one off,
 * and the last one clears animating and refreshes the view.
 */
final class DropAnimationListener implements Animation.AnimationListener {

    final BoardManager manager;

    DropAnimationListener(BoardManager manager) {
        this.manager = manager;
        // Counted when the listener is made, so a drop is pending before its animation starts.
        manager.pendingDrops++;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        manager.pendingDrops--;
        // Only the last ending animation clears animating; if one never ends, animating stays
        // true.
        if(manager.pendingDrops == 0) {
            manager.animating = false;
            manager.refreshView();
        }
    }
}
