/*
 * Figure with one ball at position 0,0: initialize picks a random letter and stores it in
 * positions, while setLetter changes only the letter field and leaves the stored position's letter
 * as it was.
 */
package com.obbevel.wordx.figure;

import com.obbevel.common.game.BallType;

import java.util.Vector;

public final class SingleBallFigure extends Figure {
    BallType letter = null;
    @Override
    protected final void initialize() {
        positions = new Vector();
        letter = LetterGenerator.randomLetter();
        positions.add(new BallPosition(0, 0, letter));
    }

    @Override
    public final BallType getLetter() {
        return letter;
    }

    @Override
    public final void setLetter(BallType letter) {
        this.letter = letter;
    }
}
