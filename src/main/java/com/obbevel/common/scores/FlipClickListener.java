/*
 * A click on the score panel shows the flipper's next child, unless the flipper is auto-flipping.
 */
package com.obbevel.common.scores;

import android.view.View;

final class FlipClickListener implements View.OnClickListener {

	final RewardBanner owner;

	FlipClickListener(RewardBanner owner) {

		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		if (!owner.flipper.isFlipping()) {

			owner.flipper.showNext();
		}
	}
}
