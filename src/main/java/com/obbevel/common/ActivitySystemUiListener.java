/*
 * Listens for system UI visibility changes on a view and, whenever bit 4 of the reported flags is
 * clear, sets that view's flags to the fixed value 5894.
 */
package com.obbevel.common;

import android.view.View;

final class ActivitySystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    private final View view;
    final ObbevelActivity activity;

    ActivitySystemUiListener(ObbevelActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public final void onSystemUiVisibilityChange(int visibility) {
        if((visibility & 4) == 0) view.setSystemUiVisibility(5894);
    }
}
