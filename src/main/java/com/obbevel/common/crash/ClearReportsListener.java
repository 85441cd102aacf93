/*
 * Dialog button handler that deletes every stored crash report through its CrashReporter, then
 * dismisses the dialog.
 */
package com.obbevel.common.crash;

import android.content.DialogInterface;

final class ClearReportsListener implements
		DialogInterface.OnClickListener {
	final CrashReporter owner;

	ClearReportsListener(CrashReporter crashReporter) {
		owner = crashReporter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteReports();
		dialog.dismiss();
	}
}
