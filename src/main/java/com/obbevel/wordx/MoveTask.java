package com.obbevel.wordx;

import java.util.ArrayList;

/**
 * Delayed call that announces one word group.
 */
final class MoveTask implements Runnable {

    final WordX owner;
    private final ArrayList balls;
    private final ArrayList positions;

	private final int index;
	private final int step;

    MoveTask(WordX wordx, ArrayList arraylist, ArrayList arraylist1, int i, int j)
    {
        owner = wordx;
        balls = arraylist;
        positions = arraylist1;
        index = i;
        step = j;
    }

    @Override
    public final void run()
    {
        // The flag is true only for the last group, where index equals group.size() - 1.
        owner.announceWord(balls, positions, index == owner.group.size() - 1, step);
    }
    
}
