/*
 * Value holding a grid row and column plus the BallType at that spot; toString prints it as
 * P[row,column,letter].
 */
package com.obbevel.wordx.figure;

import com.obbevel.common.game.BallType;

public final class BallPosition
implements Comparable
{
    BallType letter;
    int row;
    int column;

    // only equality is meaningful: unequal positions always compare as less
    @Override
    public final int compareTo(Object other)
    {
        BallPosition otherPosition = (BallPosition)other;
        // The letter is ignored, so two positions on the same cell compare as equal whatever their
        // BallType.
        return row == otherPosition.row && column == otherPosition.column ? 0 : -1;
    }

    public BallPosition(int row, int column, BallType letter)
    {
        this.row = row;
        this.column = column;
        this.letter = letter;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("P[")).append(row).append(",").append(column).append(",").append(letter).append("]").toString();
    }
}
