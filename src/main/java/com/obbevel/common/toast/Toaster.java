/*
 * Shows a text message in a full-screen, non-touchable PopupWindow centred over a parent view. It
 * schedules a timeout task on a shared Handler after a given delay. The screen size is measured
 * once and kept in a static field for all later calls.
 */
package com.obbevel.common.toast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevel.common.ResourceIdSingle;

public final class Toaster {
	/**
	 * Created when the class loads, so it is bound to the looper of the thread that first uses
	 * Toaster. The timeout tasks run on that thread.
	 */
	private static Handler handler = new Handler();
	private static DisplayMetrics metrics = null;

	public static int colorCyan = 0xff00ffff;
	public static int colorGreen = 0xff00ff00;
	public static int colorBlue = 0xff0000ff;
	public static int colorYellow = 0xffffff00;
	public static int colorWhite = 0xffffffff;
	public static int colorRed = 0xffff0000;

	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		// Measured only on the first call. Later calls return that size whatever activity is
		// passed.
		if (metrics == null) {
			metrics = new DisplayMetrics();
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
		}
		return metrics;
	}

	public static void showMessage(Activity ctx, View parent, String text, int color, int fontSize, int showDelay, Typeface typeface) {
		TextView messageText = new MessageView(ctx);
		messageText.setText(text);
		// The int size is applied in sp, the default unit of setTextSize.
		messageText.setTextSize(fontSize);
		messageText.setTextColor(color);
		messageText.setTypeface(typeface);
		messageText.setGravity(Gravity.CENTER);
		messageText.setShadowLayer(1, 0, 0, Color.BLACK);
		try {
			// No popup is built for an activity that is finishing, so the message is not shown.
			if (!ctx.isFinishing()) {
				PopupWindow popup = new PopupWindow(messageText,
						getDisplayMetrics(ctx).widthPixels,
						getDisplayMetrics(ctx).heightPixels, false);
				popup.setTouchInterceptor(new TouchBlocker());
				popup.setTouchable(false);
				popup.setAnimationStyle(ResourceIdSingle.idSingle);
				popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

				Runnable timeout = new DismissTask(popup);

				// postDelayed counts in milliseconds, so showDelay is the time in ms before the
				// timeout task runs.
				handler.postDelayed(timeout, showDelay);
			}
		} catch (Exception e) {
			// The popup could not be shown; the message is dropped.
		}
	}

}
