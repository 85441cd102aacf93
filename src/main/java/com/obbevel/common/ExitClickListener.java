package com.obbevel.common;

import android.app.Dialog;
import android.view.View;

import com.obbevel.common.ads.AdController;
import com.obbevel.common.sound.MusicController;

/**
 * Simple click listener that dismisses the dialog, shuts down the ads and the music
 * and finishes the activity.
 */
final class ExitClickListener implements View.OnClickListener {

    /**
     * The activity we belong to
     */
    final ObbevelActivity activity;

    /**
     * The dialog we display
     */
    private final Dialog dialog;

    /**
     * Constructor. Just sets activity and the dialog
     *
     * @param activity the activity
     * @param dialog the dialog
     */
    ExitClickListener(final ObbevelActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The dialog is dismissed before the activity finishes. The ads are destroyed and the
        // music is released first, so nothing keeps playing once the activity is gone.
        dialog.dismiss();
        AdController.getInstance().release();
        // The music is paused before it is released.
        MusicController.pause();
        MusicController.release();
        activity.finish();
    }
}
