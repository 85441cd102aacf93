/*
 * Runs the blocking optimal-scores fetch off the calling thread and sends the Document to the
 * handler as obj; on any exception obj stays unset and arg1 is 0.
 */
package com.obbevel.common.scores;

import android.os.Handler;
import android.os.Message;

public final class OptimalScoresThread extends Thread {

	Handler handler;
	String gameName;

	public OptimalScoresThread(Handler handler, String gameName) {

		this.handler = handler;
		this.gameName = gameName;
	}

	@Override
	public final void run() {

		Message message = handler.obtainMessage();
		try {

			message.obj = ScoreRequest.fetchOptimalScores(gameName);
		} catch (Exception e) {

			message.arg1 = 0;
		}
		handler.sendMessage(message);
	}
}
