/*
 * Basic host contract: a Context, short or long messages, a sound switch, a typeface and a label.
 */
package com.obbevel.common;

import android.content.Context;
import android.graphics.Typeface;

public interface GameHost {

    Context getContext();

    void showMessage(String text, boolean longDuration);

    void setSoundEnabled(boolean enabled);

    Typeface getTypeface();

    String getLabel();
}
