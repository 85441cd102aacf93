/*
 * Handles the result of a records fetch. It first closes the progress dialog, then fills the
 * adapter from an XML Document or adds a no-connection row, and always refreshes the list.
 */
package com.obbevel.common.scores;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.w3c.dom.Document;

final class RecordsHandler extends Handler {

	final ScoreAdapter adapter;
	final ProgressDialog progressDialog;

	RecordsHandler(ScoreAdapter adapter, ProgressDialog progressDialog) {

		this.adapter = adapter;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void handleMessage(Message msg) {

		progressDialog.dismiss();
		if (msg.obj instanceof Document) {

			ScoreAdapter.parseRecords(adapter, (Document) msg.obj);
		} else {

			adapter.addNoConnectionEntry();
		}
		adapter.notifyDataSetChanged();
	}
}
