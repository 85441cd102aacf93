/*
 * Click listener that calls WordX.undoMove for the owner, ignoring clicks while the manager is
 * animating.
 */
package com.obbevel.wordx;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final WordX owner;

    ResetClickListener(WordX wordx) {
        owner = wordx;
    }

    @Override
    public final void onClick(View view) {
        if(!owner.manager.isAnimating())
            WordX.undoMove(owner);
    }
}
