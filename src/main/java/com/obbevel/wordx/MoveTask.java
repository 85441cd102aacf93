/*
 * Runnable that passes one group's balls, the pending tiles and the score to WordX.announceWord.
 */
package com.obbevel.wordx;

import java.util.ArrayList;

final class MoveTask implements Runnable {

    final WordX owner;
    private final ArrayList balls;
    private final ArrayList pendingTiles;

	private final int index;
	private final int score;

    MoveTask(WordX wordx, ArrayList balls, ArrayList pendingTiles, int index, int score)
    {
        owner = wordx;
        this.balls = balls;
        this.pendingTiles = pendingTiles;
        // The index is compared with owner.group when the task runs, not when it is built, so
        // changing owner.group in between changes the last-group flag.
        this.index = index;
        this.score = score;
    }

    @Override
    public final void run()
    {
        // The flag is true only for the last group, where index equals group.size() - 1.
        owner.announceWord(balls, pendingTiles, index == owner.group.size() - 1, score);
    }
    
}
