/*
 * Runs the blocking submit in the background and reports the result to the handler in arg1: 1 when
 * submit returned true, otherwise 0.
 */
package com.obbevel.common.scores;

import android.os.Handler;
import android.os.Message;

public final class SubmitThread extends Thread {

	Handler handler;
	ScoreRequest request;

	public SubmitThread(Handler handler, ScoreRequest request) {

		this.handler = handler;
		this.request = request;
	}

	@Override
	public final void run() {

		Message message = handler.obtainMessage();
		message.arg1 = request.submit() ?
				1 : 0;
		handler.sendMessage(message);
	}
}
