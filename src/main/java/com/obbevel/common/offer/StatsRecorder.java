package com.obbevel.common.offer;

import android.os.Handler;

import com.obbevel.common.BoardManager;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.scores.ScoreRequest;
import com.obbevel.common.scores.SubmitThread;

/**
 * Records a finished game in the prefs (games played, best score, totals), sends the score to the
 * scores server as a "classic" record and then shows the offer that is due.
 */
public final class StatsRecorder {
	private final GamePrefs prefs;

	public StatsRecorder(GamePrefs prefs) {
		this.prefs = prefs;
	}

	public final void gameOver(BoardManager manager, String words) {
		int score = manager.getScore();
		// Counters and totals are updated for every game. The best score below changes only when
		// it is beaten.
		prefs.incrementGamesNum();
		prefs.incrementTotalSavedGames();
		prefs.setTotalSavedScore(prefs.getTotalSavedScore() + score);
		// The saved score is the best one; the share offer quotes it.
		if (score > prefs.getSavedScore()) {
			prefs.setSavedScore(score);
		}
		// The Handler is made on the calling thread, so gameOver must run on a thread with a
		// Looper. The submission itself runs on its own thread.
		new SubmitThread(new Handler(), new ScoreRequest(DataProvider.getInstance().getGameName(), "classic",
			prefs.getDeviceId(), prefs.getScoreName(), score, words)).start();
		// Runs after the prefs are updated, so the offer reads them with this game counted.
		OfferDialogs.showOffer(prefs);
	}
}
