package com.obbevel.common;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog; nothing else happens.
 */
final class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    final ObbevelActivity activity;

    DialogDismissListener(ObbevelActivity p1, Dialog p2) {
        this.activity = p1;
        this.dialog = p2;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
