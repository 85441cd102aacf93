/*
 * Delayed task posted by BannerTextView that shows the banner flipper's next child.
 */
package com.obbevel.common.scores;

final class FlipRunnable implements Runnable {

	final BannerTextView banner;

	FlipRunnable(BannerTextView banner) {

		this.banner = banner;
	}

	@Override
	public final void run() {

		banner.owner.flipper.showNext();
	}
}
