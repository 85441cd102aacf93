/*
 * Builds a ViewFlipper with two children, a score panel with the title above the score and a place
 * or bonus text, and keeps that text in step with the score through Leaderboard levels. attach
 * creates every view and must run before setScore. Tapping the score panel flips to the bonus
 * text; BannerTextView schedules the flip back once its animation ends.
 */
package com.obbevel.common.scores;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.obbevel.common.ResourceIdPair;
import com.obbevel.common.Strings;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.widget.AnimatedTextView;

public final class RewardBanner {

	/**
	 * Applied to the title and score text; the bonus text is always black.
	 */
	public static int textColor = Color.WHITE;

	ViewFlipper flipper;

	private AnimatedTextView bonusText;
	private AnimatedTextView titleText;
	private AnimatedTextView scoreText;
	/**
	 * Level from Leaderboard.getBonusForScore: 0 shows "-" as the place, 1 to 100 is a place,
	 * above 100 a bonus amount.
	 */
	int rewardLevel = 0;

	final Handler handler = new Handler();

	DataProvider host = DataProvider.getInstance();

	/**
	 * Set to 1.5 by the constructor when width exceeds 500; it scales the title and bonus text
	 * sizes but not scoreSize.
	 */
	double scale =  1;
	public int titleSize = 14;
	public int scoreSize = 69;

	boolean useTypeface = true;

	public RewardBanner(int width) {

		if (width > 500) {

			scale =  1.5;
		}
	}

	public final void attach(ViewGroup parent, int score, int width, int height) {

		// Each padding is a fifth of the size: for 500 by 400 the padding is 100 by 80, so the
		// title row is 300 by 80 and the score row 300 by 240.
		int paddingWidth = width / 5;
		int paddingHeight = height / 5;

		// Starts the threshold download, which completes later on another thread, so the level
		// computed below uses whatever thresholds are loaded now, possibly none.
		Leaderboard.loadScores(host.getGameName());

		Context context = host.getProvider().getContext();

		titleText = new AnimatedTextView(context);
		scoreText = new AnimatedTextView(context);

		String title = host.getProvider().getContext().getResources().getString(
				Strings.scoreTitle
				);

		flipper = new ViewFlipper(context);
		bonusText = new BannerTextView(this, context);
		flipper.setForegroundGravity(Gravity.CENTER);
		if (useTypeface) {

			bonusText.setTypeface(
					host.getProvider().getTypeface()
					);
		}

		flipper.setInAnimation(AnimationUtils.loadAnimation(
				host.getProvider().getContext(), ResourceIdPair.inAnimation));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(
				host.getProvider().getContext(), ResourceIdPair.outAnimation));

		LinearLayout scorePanel = new LinearLayout(context);
		scorePanel.setOrientation(LinearLayout.VERTICAL);
		scorePanel.setGravity(Gravity.CENTER);

		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				(float) (titleSize * scale)
				);
		titleText.setTextColor(textColor);
		if (useTypeface) {

			titleText.setTypeface(host.getProvider().getTypeface());
		}

		scoreText.setGravity(Gravity.CENTER);
		scoreText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				scoreSize
				);
		scoreText.setTextColor(textColor);
		if (useTypeface) {

			scoreText.setTypeface(host.getProvider().getTypeface());
		}

		bonusText.setGravity(Gravity.CENTER);
		bonusText.setTextColor(Color.BLACK);

		rewardLevel = Leaderboard.getBonusForScore(score);
		titleText.setText(title);
		scoreText.setText(score + "");

		scorePanel.addView(titleText, width - paddingWidth * 2, paddingHeight);
		scorePanel.addView(scoreText, width - paddingWidth * 2,
				height - paddingHeight * 2);

		// The title takes the top padding's room above the score.
		scorePanel.setPadding(paddingWidth, 0,
				paddingWidth, paddingHeight);
		flipper.addView(scorePanel, width, height);
		flipper.addView(bonusText, width, height);
		updateBonusText(false);

		scorePanel.setOnClickListener(
				new FlipClickListener(this)
				);

		bonusText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				(float) (titleSize * scale)
				);

		// A negative width adds the flipper with the parent's default size instead of explicit
		// dimensions.
		if (width < 0) {

			parent.addView(flipper);
		} else {

			parent.addView(
					flipper,
					width, height
					);
		}
	}

	public final void setScore(int score) {

		int newRewardLevel = Leaderboard.getBonusForScore(
				score
				);

		scoreText.setText(score + "");
		// Only a positive level that differs from the current one updates the text and flips; a
		// drop to 0 leaves the old text.
		if (newRewardLevel > 0 && rewardLevel != newRewardLevel) {

			rewardLevel = newRewardLevel;

			updateBonusText(true);
		}
	}

	private void updateBonusText(boolean flip) {

		// Levels above 100 are bonus amounts, lower ones are places
		if (rewardLevel > 100) {

			bonusText.setText(String.format(
					host.getProvider().getContext().getResources().getString(
							Strings.bonusFormat
							),
							rewardLevel
					) + " ");

		} else {

			bonusText.setText(String.format(
					host.getProvider().getContext().getResources().getString(
							Strings.placeFormat
					),
					rewardLevel == 0 ? "-" : rewardLevel
					) + " ");
		}

		// Flips to the next child only when asked to and when auto-flipping is not running.
		if (!flipper.isFlipping() && flip) {

			flipper.showNext();
		}
	}
}
