package com.obbevel.common.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbevel.common.R;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.prefs.GamePrefs;
import com.obbevel.common.tracking.TrackAction;
import com.obbevel.common.tracking.TrackCategory;
import com.obbevel.common.tracking.TrackLabel;
import com.obbevel.common.tracking.Tracker;

import java.util.Timer;

/**
 * The ad banner. It shows a Google ad once one loads, and the house ad while none has; a timer
 * flips between the views of the banner.
 */
public final class AdBanner {

    /**
     * The time between two timed flips, in ms.
     */
    static final long FLIP_PERIOD = 30000L;

    /**
     * The activity that shows the banner
     */
    final Activity activity;

    /**
     * The ad controller, which knows whether the game is ad-free
     */
    final AdController controller;

    /**
     * The handler of the ui thread
     */
    final Handler handler = new Handler();

    /**
     * The view that holds the ads and flips between them
     */
    final ViewFlipper flipper;

    /**
     * The Google ad
     */
    final AdView adView;

    /**
     * The house ad, shown when no Google ad has loaded
     */
    final BannerAnimationView fallbackView;

    /**
     * The front ad, once made
     */
    AdImageView frontAd;

    boolean adLoaded = false;

    /**
     * False once an ad was clicked, until the next refresh
     */
    boolean flipEnabled = true;

    /**
     * Set by createFrontAd and cleared by closeFrontAd.
     */
    boolean frontAdVisible = false;

    /**
     * Set by createPremiumAd; not cleared in this class.
     */
    boolean premiumAdVisible = false;

    /**
     * The delayed flip of {@link BannerAnimationView}, made on first use
     */
    ShowNextAdRunnable showNextTask;

    /**
     * The timer of the {@link AdRefreshTask}
     */
    Timer timer;

    /**
     * Constructor. Makes the views; nothing is loaded until {@link #attach(RelativeLayout)}.
     *
     * @param activity the activity
     * @param unitId the Google ad unit id
     */
    public AdBanner(final Activity activity, final String unitId) {
        this.activity = activity;
        controller = AdController.getInstance();

        flipper = new ViewFlipper(activity);
        // These animations play on every flip.
        flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_out));

        adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdLoadListener(this));
        // The Google ad is the only child at first, so it shows until showFallbackAd.
        flipper.addView(adView);

        fallbackView = new BannerAnimationView(this, activity);
        // Not in the flipper until showFallbackAd adds it.
        fallbackView.setImageResource(R.drawable.house_ad);
        fallbackView.setOnClickListener(new AdForwardClickListener(this, getHouseAdQuery()));
    }

    /**
     * Adds the banner to the layout and loads the first ad, unless the game is ad-free.
     *
     * @param layout the layout
     */
    public void attach(final RelativeLayout layout) {
        // Ad-free: nothing is added, loaded or timed.
        if (controller.isAdFree()) {
            return;
        }
        layout.addView(flipper);
        new AdLoadTask(this, (byte) 0).execute();
        // The first timed flip comes one full period after attaching.
        scheduleNextFlip(this);
    }

    /**
     * Loads a new ad and restarts the flipping, on a new game.
     */
    public void refresh() {
        if (controller.isAdFree()) {
            return;
        }
        // Undoes a click that turned flipping off.
        flipEnabled = true;
        // Runs later on the handler's thread, the one that made the banner.
        handler.post(new AdActionRunnable(this, true, true));
        new AdLoadTask(this, (byte) 0).execute();
    }

    public void pause() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so it is dropped; resume makes a new one.
            timer.cancel();
            timer = null;
        }
        adView.pause();
    }

    public void resume() {
        adView.resume();
        scheduleNextFlip(this);
    }

    /**
     * @return the view that is added to the layout
     */
    public View getView() {
        return flipper;
    }

    /**
     * Makes the front ad, a house ad for the full version; a click on it opens the store or the
     * forwarder and closes it.
     *
     * @return the front ad view, to be added by the caller
     */
    public AdImageView createFrontAd() {
        // Each call replaces frontAd, so closeFrontAd removes only the latest one.
        frontAd = new AdImageView(activity);
        frontAd.setImageResource(R.drawable.front_ad);
        frontAd.setOnClickListener(new FrontAdClickListener(this, getHouseAdQuery()));
        frontAdVisible = true;
        return frontAd;
    }

    /**
     * Makes the premium ad, a house ad for the full version, e.g. for the quit dialog.
     *
     * @return the premium ad view, to be added by the caller
     */
    public AdImageView createPremiumAd() {
        AdImageView premiumAd = new AdImageView(activity);
        premiumAd.setImageResource(R.drawable.premium_ad);
        premiumAd.setOnClickListener(new PremiumAdClickListener(this, getHouseAdQuery()));
        premiumAdVisible = true;
        return premiumAd;
    }

    /**
     * @return a click listener that opens the home page of the ad forwarder, e.g. for more games
     */
    public View.OnClickListener createMarketListener() {
        return new MarketAdClickListener(this);
    }

    /**
     * Sends the ad request. Runs on the {@link AdLoadTask}'s thread, so it must not touch views;
     * the answer reaches the {@link AdLoadListener} on the ui thread.
     */
    void loadAd() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the house ad in place of the Google ad.
     */
    void showFallbackAd() {
        // The Google ad leaves the flipper; this class never adds it back.
        flipper.removeAllViews();
        flipper.addView(fallbackView);
    }

    /**
     * The house ads advertise the full version, whose store id the host gives as its label.
     */
    private static String getHouseAdQuery() {
        // Called from the constructor, so the provider must be available before the first banner
        // is made.
        return "app=" + DataProvider.getInstance().getProvider().getLabel();
    }

    /**
     * Starts the timer of the {@link AdRefreshTask} anew, so the next timed flip is a full period
     * away.
     *
     * @param banner the banner
     */
    static void scheduleNextFlip(final AdBanner banner) {
        if (banner.timer != null) {
            banner.timer.cancel();
        }
        // A daemon timer does not keep the process alive. Its tasks run on the timer thread, not
        // the ui thread.
        banner.timer = new Timer(true);
        // First run after 30000 ms (30 s), then every 30000 ms.
        banner.timer.schedule(new AdRefreshTask(banner), FLIP_PERIOD, FLIP_PERIOD);
    }

    /**
     * Counts an ad click in the preferences and tracks it.
     *
     * @param banner the banner
     * @param googleAd true for a Google ad, false for a house ad
     */
    static void recordClick(final AdBanner banner, final boolean googleAd) {
        // Counted in the prefs of the provider's game, read fresh for each click.
        new GamePrefs(banner.activity, DataProvider.getInstance().getGameName()).incrementAdClicks();
        Tracker.getInstance().trackEvent(TrackCategory.ADS, TrackAction.CLICK,
                googleAd ? TrackLabel.GOOGLE : TrackLabel.HOUSE, 1);
    }

    /**
     * @return "market" when the Play Store is installed, so clicks open the store page; "web"
     *         otherwise, so they go to the forwarder
     */
    static String getAdSource(final Context context) {
        return isAppInstalled(context, "com.android.vending") ? "market" : "web";
    }

    /**
     * @return the country of the device's locale, e.g. "BY"
     */
    static String getCountry(final Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    static boolean isAppInstalled(final Context context, final String pkg) {
        try {
            // Flags 0: only whether the package exists is checked.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Removes the front ad from the screen.
     *
     * @param banner the banner
     */
    static void closeFrontAd(final AdBanner banner) {
        // Only valid after createFrontAd and while the front ad is in a layout; a detached view
        // has no parent, and the call throws NullPointerException.
        banner.frontAdVisible = false;
        ((ViewGroup) banner.frontAd.getParent()).removeView(banner.frontAd);
    }
}
