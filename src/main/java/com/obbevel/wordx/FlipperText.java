/*
 * Text view in the flipper that, when its animation ends, schedules the next view 1.5 seconds
 * later, unless the flipper now shows a TableLayout, in which case flipping stops.
 */
package com.obbevel.wordx;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

final class FlipperText extends TextView {
    final WordX owner;

    FlipperText(WordX wordx, Context context) {
        super(context);
        owner = wordx;
    }

    @Override
    protected final void onAnimationEnd() {
        if (!(owner.flipper.getCurrentView() instanceof TableLayout))
            owner.handler.postDelayed(new ShowNextTask(this), 1500L);
        else
            owner.flipper.stopFlipping();
    }
}
