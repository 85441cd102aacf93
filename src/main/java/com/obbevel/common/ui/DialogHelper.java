/*
 * Shows a dialog built from Layouts.dialogLayout with Strings.dialogTitle; a touch outside cancels
 * it, and no reference to it is kept.
 */
package com.obbevel.common.ui;

import android.app.Dialog;
import android.content.Context;

import com.obbevel.common.Layouts;
import com.obbevel.common.Strings;

public final class DialogHelper {

	public static void showDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(Layouts.dialogLayout);
		dialog.setTitle(Strings.dialogTitle);
		dialog.setCanceledOnTouchOutside(true);
		
		dialog.show();
	}
}
