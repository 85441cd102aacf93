package com.obbevel.wordx;

import java.util.ArrayList;

/**
 * Delayed step that hands the pending tiles and the summed score to WordX.removeWord.
 */
final class DelayedClearTask implements Runnable {
    final BallClearTask clearTask;
    private final ArrayList pendingTiles;
    private final int score;

    DelayedClearTask(BallClearTask clearTask, ArrayList pendingTiles, int score)
    {
        this.clearTask = clearTask;
        this.pendingTiles = pendingTiles;
        this.score = score;
    }

    @Override
    public final void run() {
        // Reaches the owner through the BallClearTask that scheduled this task.
        WordX.removeWord(clearTask.owner, pendingTiles, score);
    }
}
