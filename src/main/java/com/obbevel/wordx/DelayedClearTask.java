package com.obbevel.wordx;

import java.util.ArrayList;

/**
 * Delayed step that shows the next balls at the given position.
 */
final class DelayedClearTask implements Runnable {
    final BallClearTask clearTask;
    private final ArrayList toShow;
    private final int position;

    DelayedClearTask(BallClearTask ballcleartask, ArrayList arraylist, int j)
    {
        clearTask = ballcleartask;
        toShow = arraylist;
        position = j;
    }

    @Override
    public final void run() {
        // Reaches the owner through the BallClearTask that scheduled this task.
        WordX.removeWord(clearTask.owner, toShow, position);
    }
}
