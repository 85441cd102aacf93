/*
 * Decides after a game whether to build and show one of three full-screen translucent offer
 * dialogs: rate, no-ads or share. The tests run in that order and sit in an if/else chain, so at
 * most one dialog shows per call. An offer is eligible only while its counter in GamePrefs is 0 or
 * below and its flag is unset. Its counter is bumped before the dialog shows, and its accept
 * listener sets the flag. hasOffer repeats the same tests without side effects. In the paid
 * version nothing is shown.
 */
package com.obbevel.common.offer;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbevel.common.GameHost;
import com.obbevel.common.Ids;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.Layouts;
import com.obbevel.common.Strings;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.ui.LayoutParamsFactory;

public final class OfferDialogs {
	/**
	 * Holds the screen metrics of the most recently built dialog. Each branch refills it before
	 * reading it.
	 */
	protected static DisplayMetrics displayMetrics = null;

	public static void showOffer(GamePrefs settings) {
		// An exception while building a dialog is printed and not passed on. For example, a
		// context that is not an Activity fails the cast below.
		try {
			if (ObbevelActivity.isPaidVersion) {
				return;
			}
			final DataProvider activityHost = DataProvider.getInstance();
			// Rate offer: the number of games must be a positive multiple of 9 (9, 18, 27 and so
			// on). It is tested first, so at 18 games it wins over the no-ads offer, which also
			// matches even counts.
			if (settings.getInt("gameratenum", 0) <= 0 && settings.getGamesNum() > 0 && ((settings.getGamesNum() % 9) == 0) && !settings.hasFlag("gamerate")) {
				final GameHost gh = activityHost.getProvider();
				Dialog rateDialog = new Dialog(gh.getContext(), android.R.style.Theme_Translucent);
				displayMetrics = new DisplayMetrics();
				Display display = ((Activity)gh.getContext()).getWindowManager().getDefaultDisplay();
				display.getMetrics(displayMetrics);

				rateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				rateDialog.setContentView(Layouts.rateDialog);
				float scale = 1.0f;
				// Screens wider than 480 px get text 1.6 times larger. The title grows from 25 to
				// 40 sp, the body from 18 to 28.8, and the buttons from 14 to 22.4.
				if (displayMetrics.widthPixels > 480) {
					scale = 1.6f;
				}
				// The counter rises before the dialog is shown, so this offer fails the <= 0 test
				// from now on, even if the user only dismisses it.
				settings.putInt("gameratenum", settings.getInt("gameratenum", 0) + 1);
				TextView dialogTitle = (TextView) rateDialog.findViewById(Ids.rateTitle);
				dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
				dialogTitle.setTextSize(25.0f * scale);
				TextView dialogText = (TextView) rateDialog.findViewById(Ids.rateText);
				dialogText.setTextSize(18.0f * scale);
				Button findButton = (Button) rateDialog.findViewById(Ids.rateButton);
				findButton.setTextSize(14.0f * scale);

				findButton.setOnClickListener(new RateListener(settings, activityHost));
				Button skipButton = (Button) rateDialog.findViewById(Ids.rateSkipButton);
				skipButton.setTextSize(14.0f * scale);
				skipButton.setOnClickListener(new RateDismissListener(rateDialog));
				// Both buttons receive the same LayoutParams object from the factory.
				LinearLayout.LayoutParams lp = LayoutParamsFactory.createSmallLayoutParams(displayMetrics);
				findButton.setLayoutParams(lp);
				skipButton.setLayoutParams(lp);
				rateDialog.show();
			} else if (activityHost.getProvider().getLabel() != null && settings.getInt("noadsoffernum", 0) <= 0 && settings.getGamesNum() > 0 && ((settings.getGamesNum() % 2) == 0) && !settings.hasFlag("noadsoffer")) {
				final GameHost gh = activityHost.getProvider();
				Dialog paidDialog = new Dialog(gh.getContext(), android.R.style.Theme_Translucent);
				displayMetrics = new DisplayMetrics();
				Display display = ((Activity)gh.getContext()).getWindowManager().getDefaultDisplay();
				display.getMetrics(displayMetrics);

				paidDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				paidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				paidDialog.setContentView(Layouts.noAdsDialog);
				RelativeLayout panel = (RelativeLayout) paidDialog.findViewById(Ids.noAdsPanel);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)panel.getLayoutParams();
				// Quarter-screen margins on each side confine the panel to the central half. On an
				// 800x480 screen the margins are 200 and 120.
				lp.setMargins(displayMetrics.widthPixels/4, displayMetrics.heightPixels/4, displayMetrics.widthPixels/4, displayMetrics.heightPixels/4);
				panel.setLayoutParams(lp);

				settings.putInt("noadsoffernum", settings.getInt("noadsoffernum", 0) + 1);
				Button findButton = (Button) paidDialog.findViewById(Ids.noAdsButton);
				findButton.setOnClickListener(new NoAdListener(settings, activityHost));
				Button skipButton = (Button) paidDialog.findViewById(Ids.noAdsSkipButton);
				skipButton.setOnClickListener(new NoAdDismissListener(paidDialog));
				// Each button is a quarter of the width less two fiftieths, with a height of 42/98
				// of that, using integer division. At 800 px: 200 - 32 = 168 wide, and 168 * 42 /
				// 98 = 72 high.
				int buttonWidth = (displayMetrics.widthPixels/4) - (displayMetrics.widthPixels*2/50);
				findButton.setWidth(buttonWidth);
				skipButton.setWidth(buttonWidth);
				findButton.setHeight(buttonWidth * 42/98);
				skipButton.setHeight(buttonWidth * 42/98);
				// Margins of one fiftieth of the width (16 px at 800) are written into each
				// button's existing params object.
				RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) findButton.getLayoutParams();
				buttonParams.setMargins(displayMetrics.widthPixels/50, displayMetrics.widthPixels/50, displayMetrics.widthPixels/50, displayMetrics.widthPixels/50);
				buttonParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
				buttonParams.setMargins(displayMetrics.widthPixels/50, displayMetrics.widthPixels/50, displayMetrics.widthPixels/50, displayMetrics.widthPixels/50);
				paidDialog.show();
			} else if (settings.getInt("sharegamenum", 0) <= 0 && settings.getGamesNum() > 0 && ((settings.getGamesNum() % 14) == 0) && !settings.hasFlag("sharegame")) {
				final GameHost gh = activityHost.getProvider();
				Dialog shareOfferDialog = new Dialog(gh.getContext(), android.R.style.Theme_Translucent);
				displayMetrics = new DisplayMetrics();
				Display display = ((Activity)gh.getContext()).getWindowManager().getDefaultDisplay();
				display.getMetrics(displayMetrics);

				shareOfferDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				shareOfferDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				shareOfferDialog.setContentView(Layouts.shareDialog);
				float scale = 1.0f;
				if (displayMetrics.widthPixels > 480) {
					scale = 1.6f;
				}
				settings.putInt("sharegamenum", settings.getInt("sharegamenum", 0) + 1);
				TextView dialogTitle = (TextView) shareOfferDialog.findViewById(Ids.shareTitle);
				dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
				dialogTitle.setTextSize(25.0f * scale);
				Resources res = gh.getContext().getResources();
				TextView dialogText = (TextView) shareOfferDialog.findViewById(Ids.shareText);
				// The shareOfferText pattern is filled with the game name as its argument.
				dialogText.setText(String.format(res.getString(Strings.shareOfferText), res.getText(Strings.gameName)));
				dialogText.setTextSize(18.0f * scale);
				Button findButton = (Button) shareOfferDialog.findViewById(Ids.shareButton);
				findButton.setTextSize(14.0f * scale);

				findButton.setOnClickListener(new ShareListener(settings, activityHost));
				Button skipButton = (Button) shareOfferDialog.findViewById(Ids.shareSkipButton);
				skipButton.setTextSize(14.0f * scale);
				skipButton.setOnClickListener(new ShareDismissListener(shareOfferDialog));
				LinearLayout.LayoutParams lp = LayoutParamsFactory.createSmallLayoutParams(displayMetrics);
				findButton.setLayoutParams(lp);
				skipButton.setLayoutParams(lp);
				shareOfferDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when showOffer would now try to build a dialog. Reading the prefs here changes nothing.
	 */
	public static boolean hasOffer(GamePrefs settings) {
		if (ObbevelActivity.isPaidVersion) {
			return false;
		}
		final DataProvider activityHost = DataProvider.getInstance();
		return (settings.getInt("gameratenum", 0) <= 0 && settings.getGamesNum() > 0 && ((settings.getGamesNum() % 9) == 0) && !settings.hasFlag("gamerate")) ||
			(activityHost.getProvider().getLabel() != null && settings.getInt("noadsoffernum", 0) <= 0 && settings.getGamesNum() > 0 && ((settings.getGamesNum() % 2) == 0) && !settings.hasFlag("noadsoffer")) ||
			(settings.getInt("sharegamenum", 0) <= 0 && settings.getGamesNum() > 0 && ((settings.getGamesNum() % 14) == 0) && !settings.hasFlag("sharegame"));
	}
}
