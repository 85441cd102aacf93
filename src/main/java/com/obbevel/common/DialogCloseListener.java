/*
 * Dismisses the dialog passed to its constructor whenever the view it is attached to is clicked.
 */
package com.obbevel.common;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    private final Dialog dialog;
    final ObbevelActivity activity;

    DialogCloseListener(ObbevelActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
