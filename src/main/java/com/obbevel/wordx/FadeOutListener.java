package com.obbevel.wordx;

import android.view.animation.Animation;

/**
 * Redraws the board when the fade of a removed word ends.
 */
final class FadeOutListener implements Animation.AnimationListener {
    final WordX owner;

    FadeOutListener(WordX wordx)
    {
        owner = wordx;
    }

    /**
     * Only the end of the fade matters, so start and repeat do nothing.
     */
    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        owner.refreshBoard();
    }
}
