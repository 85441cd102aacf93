/*
 * ImageView subclass with only the context constructor, adding no behavior.
 */
package com.obbevel.common.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdImageView extends ImageView {

	public AdImageView(Context context) {
		super(context);
	}

}
