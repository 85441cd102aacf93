/*
 * Runs the request's blocking records fetch in the background and posts the Document as obj; a
 * failure posts the message with arg1 0 and no Document.
 */
package com.obbevel.common.scores;

import android.os.Handler;
import android.os.Message;

public final class RecordsThread extends Thread {

	Handler handler;
	ScoreRequest request;

	public RecordsThread(Handler handler, ScoreRequest request) {

		this.handler = handler;
		this.request = request;
	}

	@Override
	public final void run() {

		Message message = handler.obtainMessage();
		try {

			message.obj = request.fetchRecords();
		} catch (Exception e) {

			message.arg1 = 0;
		}
		handler.sendMessage(message);
	}
}
