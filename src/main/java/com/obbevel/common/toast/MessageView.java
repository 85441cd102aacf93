package com.obbevel.common.toast;

import android.content.Context;
import android.widget.TextView;

/**
 * Text view that carries the popup message.
 */
final class MessageView extends TextView {

	MessageView(Context context) {
		super(context);
	}
}
