/*
 * Builds LinearLayout parameters sized from the screen: margins and weight are fractions of the
 * width, height is a fourteenth of the screen height, and the content is vertically centered.
 */
package com.obbevel.common.ui;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;

public final class LayoutParamsFactory {

	/**
	 * On a 480 by 800 screen, integer division gives margins 480/50 = 9, weight 160 and height
	 * 800/14 = 57, replacing the WRAP_CONTENT height.
	 */
	public static LayoutParams createSmallLayoutParams(DisplayMetrics dm) {
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dm.widthPixels / 50;;	
		lp.rightMargin = dm.widthPixels / 50; 
		lp.bottomMargin = dm.widthPixels/50;   
		lp.topMargin = dm.widthPixels/50;      
		lp.weight = dm.widthPixels / 3;
		lp.height = dm.heightPixels / 14;
		lp.gravity = Gravity.CENTER_VERTICAL;
		
		return lp;
	}

	/**
	 * The same 480 by 800 screen gives side margins of 96, top and bottom margins of 9, weight 40
	 * and height 57.
	 */
	public static LayoutParams createWideLayoutParams(DisplayMetrics dm) {
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dm.widthPixels / 5;;	
		lp.rightMargin = dm.widthPixels / 5; 
		lp.bottomMargin = dm.widthPixels/50;   
		lp.topMargin = dm.widthPixels/50;      
		lp.weight = dm.widthPixels / 12;
		lp.height = dm.heightPixels / 14;
		lp.gravity = Gravity.CENTER_VERTICAL;
		
		return lp;
	}	
}
