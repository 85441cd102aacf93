/*
 * Runnable that shows the flipper's next view, reaching the flipper through the FlipperText's
 * owner.
 */
package com.obbevel.wordx;

final class ShowNextTask implements Runnable {
    final FlipperText text;

    ShowNextTask(FlipperText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        text.owner.flipper.showNext();
    }
}
