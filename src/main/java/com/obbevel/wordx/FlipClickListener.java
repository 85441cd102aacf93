/*
 * Click listener that advances the owner's flipper to its next view, ignoring clicks while the
 * flipper is flipping on its own.
 */
package com.obbevel.wordx;

import android.view.View;

final class FlipClickListener implements View.OnClickListener {
    final WordX owner;

    FlipClickListener(WordX wordx) {
        owner = wordx;
    }

    @Override
    public final void onClick(View view) {
        if(!owner.flipper.isFlipping())
            owner.flipper.showNext();
    }
}
