/*
 * Restart action: detaches the activity's popup content if it is shown, releases the shared ad
 * controller and dismisses the dialog.
 */
package com.obbevel.common;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.common.ads.AdController;

final class RestartClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final ObbevelActivity activity;

    RestartClickListener(ObbevelActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Each link is null-checked in turn. removeAllViews clears every child of the popup's
        // parent, not only the popup view.
        if(activity.popupHolder != null
                && activity.popupHolder.getView() != null
                && activity.popupHolder.getView().getParent() != null) {
            ((ViewGroup) activity.popupHolder.getView().getParent()).removeAllViews();
        }
        AdController.getInstance().release();
        dialog.dismiss();
    }
}
