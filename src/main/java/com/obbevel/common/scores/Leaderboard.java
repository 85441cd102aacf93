/*
 * Holds the score thresholds loaded by LoadHandler in a shared static Vector and maps a score to a
 * level against them.
 */
package com.obbevel.common.scores;

import java.util.Vector;

public final class Leaderboard {

	static Vector scores = new Vector();

	public static int getBonusForScore(int score) {

		if (scores.size() == 0 || score == 0) {

			return 0;
		}
		// One level down for every loaded score that is reached
		int bonuslevel = scores.size() + 1;
		// Stops at the first threshold above the score: thresholds 10, 20, 30 and score 25 give 4,
		// 3, 2, so level 2; levels above 100 need over 100 thresholds.
		for (int i = 0; i < scores.size(); i++) {

			if (score >= ((Integer) scores.get(i))
					.intValue()) {
				bonuslevel--;
			} else {

				break;
			}
		}
		// Levels 101-109 stand for fixed bonus amounts
		int b;
		switch (bonuslevel) {

			case 101: b = 200; break;
			case 102: b = 500; break;
			case 103: b = 1000; break;
			case 104: b = 10000; break;
			case 105: b = 100000; break;
			case 106: b = 1000000; break;
			case 107: b = 10000000; break;
			case 108: b = 100000000; break;
			case 109: b = 1000000000; break;

			default: b = bonuslevel; break;
		}
		return b;
	}

	protected static void loadScores(String gameName) {

		new OptimalScoresThread(new LoadHandler(), gameName).start();
	}
}
