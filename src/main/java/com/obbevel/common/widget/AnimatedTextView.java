package com.obbevel.common.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Text view whose subclasses act in onAnimationEnd when a flip animation on it ends.
 */
public class AnimatedTextView extends TextView {

	public AnimatedTextView(Context context) {
		super(context);
	}
}
