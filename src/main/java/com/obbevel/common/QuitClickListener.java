/*
 * Quit action: dismisses the dialog, releases the shared ad controller, stops all music and
 * finishes the activity, in that order.
 */
package com.obbevel.common;

import android.app.Dialog;
import android.view.View;

import com.obbevel.common.ads.AdController;
import com.obbevel.common.sound.MusicController;

final class QuitClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final ObbevelActivity activity;

    QuitClickListener(ObbevelActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        AdController.getInstance().release();
        MusicController.getInstance();
        MusicController.stopAll();
        activity.finish();
    }
}
