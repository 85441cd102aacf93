package com.obbevel.common;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.common.ads.AdController;

/**
 * Simple click listener that removes the ad view from the ad banner and destroys
 * the ad controller, then closes the dialog.
 */
final class AdCloseClickListener implements View.OnClickListener {

    /**
     * The dialog we display
     */
    private final Dialog dialog;

    /**
     * The activity we belong to
     */
    final ObbevelActivity activity;

    /**
     * Constructor. Just sets the activity and the dialog.
     *
     * @param activity the activity
     * @param dialog the dialog
     */
    AdCloseClickListener(final ObbevelActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Each link in the chain is checked, because the banner, its view, or the view's parent
        // may be absent if the ad was never attached.
        if (activity.adBanner != null && activity.adBanner.getView() != null
                && activity.adBanner.getView().getParent() != null) {

            ((ViewGroup) activity.adBanner.getView().getParent()).removeAllViews();
        }

        AdController.getInstance().release();
        dialog.dismiss();
    }
}
