/*
 * Bonus text of a RewardBanner: when its animation ends it schedules a flip 1500 ms later, or
 * stops auto-flipping if the flipper is back on the score panel.
 */
package com.obbevel.common.scores;

import android.content.Context;
import android.widget.LinearLayout;

import com.obbevel.common.widget.AnimatedTextView;

final class BannerTextView extends AnimatedTextView {

	final RewardBanner owner;

	BannerTextView(RewardBanner owner, Context context) {

		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onAnimationEnd() {

		if (!(owner.flipper.getCurrentView() instanceof LinearLayout)) {

			owner.handler.postDelayed(new FlipRunnable(this), 1500);
		} else {

			owner.flipper.stopFlipping();
		}
	}
}
