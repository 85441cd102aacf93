/*
 * Dialog button handler that emails the stored crash reports through CrashReporter.sendReports,
 * using the reporter's own context.
 */
package com.obbevel.common.crash;

import android.content.DialogInterface;

final class SendReportListener implements
		DialogInterface.OnClickListener {
	final CrashReporter owner;

	SendReportListener(CrashReporter crashReporter) {
		owner = crashReporter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendReports(owner.context);
	}
}
